package com.dorlarix.yangjiang.activity.im;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows of id/name pairs (pilots or tugs). The checked rows are kept as a list of ids.
 */
public class TugAdapter extends BaseQuickAdapter<Pair> {

    private List<String> selectedTugs = new ArrayList<>();

    public TugAdapter(Context context, int layoutResId, List<Pair> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Pair item) {
        helper.setText(R.id.out_name, item.getName());
        CheckBox checkBox = helper.getView(R.id.tugName);
        // The old listener is removed first, so rebinding a recycled row does not change the
        // selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedTugs.contains(item.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selectedTugs.contains(item.getId())) {
                        selectedTugs.add(item.getId());
                    }
                } else {
                    selectedTugs.remove(item.getId());
                }
            }
        });
    }

    public List<String> getSelectedTugs() {
        return selectedTugs;
    }

    public void setSelectedTugs(List<String> selectedTugs) {
        this.selectedTugs = selectedTugs;
    }
}
