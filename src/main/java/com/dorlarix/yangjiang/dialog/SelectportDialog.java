/*
 * Shows a list of stations in a RecyclerView inside a bottom-anchored sheet and reports the chosen
 * station's id through the onCheckItem callback. The constructor captures both the list and the
 * callback. onCreate builds the adapter, fills it and attaches it. Each item tap arrives as a
 * position that is used as an index into that same list to find the id. Because of this, the
 * adapter's rows must stay in the same order as recommendList.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.DialogSelectPortAdapter;
import com.dorlarix.yangjiang.bean.StationListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectportDialog extends Dialog {
    private DialogSelectPortAdapter adapter;
    private RecyclerView dialog_selectport_rv;
    /**
     * The constructor replaces this with its argument, so the dialog holds the caller's list
     * reference rather than a copy.
     */
    private List<StationListBean.ListBean> recommendList = new ArrayList<>();
    private onCheckItem onCheckItem;
    public SelectportDialog(@NonNull Context context, int themeResId, List<StationListBean.ListBean> recommendList, onCheckItem onCheckItem) {
        super(context, themeResId);
        this.recommendList=recommendList;
        this.onCheckItem=onCheckItem;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectport);
        dialog_selectport_rv=findViewById(R.id.dialog_selectport_rv);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        dialog_selectport_rv.setLayoutManager(manager);
        adapter = new DialogSelectPortAdapter(getContext(), new DialogSelectPortAdapter.onItemChick() {
            @Override
            public void onItemcheck(int pos) {
                // Worked example: tapping the third row gives pos 2, so the id of
                // recommendList.get(2) goes to the callback. The dialog stays open afterwards.
                onCheckItem.onCheckitem(recommendList.get(pos).getId());
            }
        });
        // The data is handed to the adapter and the change is signalled before the adapter is
        // attached to the RecyclerView.
        adapter.allData(recommendList);
        adapter.notifyDataSetChanged();
        dialog_selectport_rv.setAdapter(adapter);
        setViewLocation();
    }
    //设置dialog属性
    private void setViewLocation() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }
    public interface onCheckItem{
        void onCheckitem(String stationId);
    }
}
