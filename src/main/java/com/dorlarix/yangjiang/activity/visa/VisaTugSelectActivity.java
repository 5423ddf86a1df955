/*
 * Lets the user pick the tugs for a visa passed in as JSON under the extra "visaData". begin sets
 * up a wrapping flexbox grid and an adapter seeded with the visa's current tugs, then loads all
 * tugs from BasicDataServiceImpl. The adapter and this activity share the same TugInfo objects. So
 * on confirm, the checked flags are turned into the visa's new tug list, which is returned as JSON
 * under the same key with result code 129.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.bean.visa.TugInfo;
import com.dorlarix.yangjiang.httpinterface.agent.BasicDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_visa_tug_select)
public class VisaTugSelectActivity extends BaseActivity {

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    private VisaTugListAdapter adapter;
    private VisaNoBean.ListBean visaData;
    private List<TugInfo> tugsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        try {
            // A missing or malformed extra leaves visaData null, so the adapter preselects nothing
            // and confirming just finishes.
            visaData = gson.fromJson(getIntent().getStringExtra("visaData"), VisaNoBean.ListBean.class);
        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        // Items wrap into rows, and this layout manager never scrolls vertically itself.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_view.setLayoutManager(flexboxLayoutManager);
        // visaData must already be parsed here, since the adapter reads the visa's tug list only
        // in its constructor.
        adapter = new VisaTugListAdapter(VisaTugSelectActivity.this, visaData);
        recycler_view.setAdapter(adapter);
        getData();
    }

    @Click(R.id.personaldata_back)
    void onBack() {
        this.finish();
    }

    @Click(R.id.tv_submit)
    void onConfirm() {
        if (visaData == null) {
            // Without a visa there is nothing to return; finish as onBack does.
            this.finish();
            return;
        }
        Intent intent = new Intent();
        List<VisaNoBean.TugInfo> tugInfoList = new ArrayList<>();
        // Only checked tugs are kept, each tagged with the visa's job id; the new list replaces
        // the visa's tug list, so unchecking a previously chosen tug removes it.
        for (TugInfo tug : tugsList) {
            if (tug.isChecked()) {
                VisaNoBean.TugInfo tugInfo = new VisaNoBean.TugInfo();
                tugInfo.setJobId(visaData.getJob_id());
                tugInfo.setTugId(tug.getId());
                tugInfo.setTugCompany(tug.getCompany());
                tugInfo.setTugName(tug.getName());
                tugInfoList.add(tugInfo);
            }
        }
        visaData.setTugList(tugInfoList);
        intent.putExtra("visaData", gson.toJson(visaData));
        // Callers must check for result code 129 to read the updated visa from the "visaData"
        // extra.
        setResult(129, intent);
        finish();
    }

    /**
     * 加载拖轮信息
     */
    private void getData() {
        BasicDataServiceImpl.listTugs(data -> {
            if (data != null) {
                // Loaded tugs are appended, and the adapter copies these same objects, so flags
                // toggled in the list are visible here at confirm time; a null response leaves the
                // grid empty.
                this.tugsList.addAll(data.getList());
                adapter.setData(tugsList);
            }
        });
    }
}
