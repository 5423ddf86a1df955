/*
 * Shows one user's visa-form history for a chosen year and month: a horizontal month strip,
 * summary counts, a list of forms and a filter panel. begin reads the user id and name from the
 * launching intent, starts on the current month and fires two asynchronous requests, one for the
 * form list and one for the filter criteria. The year picker, a month tap and the filter OK button
 * all end in getVisaList. getVisaList rebuilds the "yyyy-MM" month from the year label and
 * currentPosition, posts the shared visaSelectBean and refreshes the adapters. Adapters are
 * created on the first successful response and only updated after that.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.visa.CenterLayoutManager;
import com.dorlarix.yangjiang.adapter.visa.CriteribaAdapter;
import com.dorlarix.yangjiang.adapter.visa.EmptyAdapter;
import com.dorlarix.yangjiang.adapter.visa.VisaHistoryListAdapter;
import com.dorlarix.yangjiang.adapter.visa.VisaHistoryMonthAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.VisaHistoryBean;
import com.dorlarix.yangjiang.bean.visa.VisaCriteriaBean;
import com.dorlarix.yangjiang.bean.visa.VisaSelectBean;
import com.dorlarix.yangjiang.utils.PickerUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_visa_history)
public class VisaHistoryActivity extends BaseActivity {

    @ViewById
    RecyclerView rv_year;
    @ViewById
    LinearLayout ll_visa_history_back;
    @ViewById
    TextView cur_year;
    @ViewById
    RecyclerView rv_visa;
    @ViewById
    TextView person_count;
    @ViewById
    TextView tv_visa_history_title;
    @ViewById
    TextView visa_count;
    @ViewById
    TextView all;
    @ViewById
    ConstraintLayout cl_select;
    @ViewById
    RecyclerView rv_select;
    @ViewById
    TextView tv_clear;
    @ViewById
    TextView tv_ok;
    @ViewById
    LinearLayout ll_rv_visa;

    private VisaHistoryMonthAdapter monthAdapter;
    private List<VisaHistoryBean.MonthListBean> monthData;
    /**
     * Zero-based index of the selected month in the strip (0 is January). It decides which month
     * entry is checked and the month sent to the server, and it survives year changes.
     */
    private int currentPosition;
    private CriteribaAdapter criteribaAdapter;
    private VisaHistoryListAdapter mListAdapter;
    private List<VisaHistoryBean.ListBean> gasList;
    private List<VisaHistoryBean.MonthListBean> monthList;
    /**
     * Body of the latest successful list response.
     */
    private VisaHistoryBean visaNoBeanTwo;
    private String name;
    /**
     * Latest criteria response. onTvOk walks its result list and reads each sub-criterion's
     * isSelect flag.
     */
    private VisaCriteriaBean visaCriteriaBean;
    /**
     * Request body reused by every list request: userId is set once in begin, the month is
     * overwritten on each getVisaList call, and the criteria are replaced only by onTvOk.
     */
    private VisaSelectBean visaSelectBean;
    private String date;
    private EmptyAdapter emptyAdapter;
    private CenterLayoutManager manager;
    private String userId;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }


    @AfterViews
    void begin() {
        // Both extras come from the launching intent; name only feeds the title text.
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        tv_visa_history_title.setText("签证单历史-" + name);
        visaSelectBean = new VisaSelectBean();
        visaSelectBean.setUserId(userId);
        // Kept in a field so getVisaList and the month click listener can scroll the strip to the
        // selected month.
        manager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_year.setLayoutManager(manager);
        // Subtracting one turns the current month number into the zero-based index used by
        // currentPosition.
        currentPosition = TimeUtil.getCurMonth() - 1;
        rv_visa.setLayoutManager(new LinearLayoutManager(this));
        rv_select.setLayoutManager(new LinearLayoutManager(this));
        String format = TimeUtil.dateToString(Calendar.getInstance().getTime(), "yyyy");
        // The label is the four-digit year followed by 年. Several methods read back its first four
        // characters, so it must always start with the year.
        cur_year.setText(format + "年");
        // The two requests run independently; the list can arrive before or after the criteria.
        getVisaList();
        getVisaCriteria();
    }

    @Click(R.id.ll_visa_history_back)
    void onBack() {
        finish();
    }


    @Click(R.id.cur_year)
    void onTimeSeleter() {
        // Year-only picker
        Calendar calendar = Calendar.getInstance();
        // Seeds the picker with the year parsed from the label's first four characters.
        calendar.setTime(TimeUtil.getDateY(cur_year.getText().toString().substring(0, 4)));
        // Only the first flag is true, so the picker shows the year column alone.
        PickerUtils.showTimePicker(this, cur_year, new boolean[]{true, false, false, false, false, false}, calendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = TimeUtil.dateToString(date, "yyyy");
                cur_year.setText(format + "年");
                // currentPosition is left as is, so the same month of the newly chosen year is
                // queried.
                getVisaList();
            }
        });

    }

    @Click(R.id.select)
    void onScreen() {
        // The filter panel and the list area are toggled together, so exactly one of them is
        // visible.
        if (cl_select.getVisibility() == View.GONE) {
            cl_select.setVisibility(View.VISIBLE);
            ll_rv_visa.setVisibility(View.GONE);
        } else {
            cl_select.setVisibility(View.GONE);
            ll_rv_visa.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.tv_clear)
    void onClear() {
        // Refetching the criteria drops the user's selections, because the response creates a
        // fresh CriteribaAdapter. visaSelectBean keeps its last criteria, and the list is not
        // reloaded here.
        getVisaCriteria();
        cl_select.setVisibility(View.GONE);
        ll_rv_visa.setVisibility(View.VISIBLE);
    }

    @Click(R.id.tv_ok)
    void onTvOk() {
        cl_select.setVisibility(View.GONE);
        ll_rv_visa.setVisibility(View.VISIBLE);
        // Builds one CriteriaBean per top-level criterion, even when none of its sub-criteria is
        // selected. Only selected sub-criteria are copied, with content, id, name and pattern but
        // not the select flag.
        List<VisaSelectBean.CriteriaBean> list = new ArrayList<>();
        String subName = "";
        for (int i = 0; i < visaCriteriaBean.getResult().size(); i++) {
            VisaSelectBean.CriteriaBean criteriaBean1 = new VisaSelectBean.CriteriaBean();
            List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteria1 = new ArrayList<>();
            criteriaBean1.setContent(visaCriteriaBean.getResult().get(i).getContent());
            criteriaBean1.setId(visaCriteriaBean.getResult().get(i).getId());
            criteriaBean1.setName(visaCriteriaBean.getResult().get(i).getName());
            criteriaBean1.setPattern(visaCriteriaBean.getResult().get(i).getPattern());
            List<VisaCriteriaBean.ResultBean.SubCriteriaBean> subCriteria = visaCriteriaBean.getResult().get(i).getSubCriteria();
            for (int j = 0; j < subCriteria.size(); j++) {
                if (subCriteria.get(j).isSelect()) {
                    VisaCriteriaBean.ResultBean.SubCriteriaBean subCriteriaBean = new VisaCriteriaBean.ResultBean.SubCriteriaBean();
                    subCriteriaBean.setContent(subCriteria.get(j).getContent());
                    subCriteriaBean.setId(subCriteria.get(j).getId());
                    subCriteriaBean.setName(subCriteria.get(j).getName());
                    subCriteriaBean.setPattern(subCriteria.get(j).getPattern());
                    subCriteria1.add(subCriteriaBean);
                    // Collects the names of selected options for the summary label, skipping the
                    // literal 全部. Selecting A and B gives " A B" with a leading space.
                    if (!"全部".equals(subCriteria.get(j).getName())) {
                        subName += " " + subCriteria.get(j).getName();
                    }
                }
            }
            criteriaBean1.setSubCriteria(subCriteria1);
            list.add(criteriaBean1);
        }
        visaSelectBean.setCriteria(list);
        // If nothing besides 全部 was selected, the label falls back to 全部.
        if ("".equals(subName)) {
            subName = "全部";
        }
        all.setText(subName);
        getVisaList();
    }

    private void getVisaList() {
        // monthData is created once and the same instance is handed to the month adapter. Later
        // responses refill it in place so notifyDataSetChanged sees the new entries.
        if (monthData == null) {
            monthData = new ArrayList<>();
        }

        // Month is zero-padded to two digits
        String month = (currentPosition + 1) > 9 ? String.valueOf(currentPosition + 1) : "0" + (currentPosition + 1);

        // A label of YYYY年 with currentPosition 2 gives "YYYY-03", which is written into
        // visaSelectBean before the request.
        date = cur_year.getText().toString().substring(0, 4) + "-" + month;
        visaSelectBean.setMonth(date);
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .queryVisaFormLists(visaSelectBean, UserCacheManager.getToken())
                .enqueue(new Callback<VisaHistoryBean>() {
                    @Override
                    public void onResponse(Call<VisaHistoryBean> call, Response<VisaHistoryBean> response) {
                        Log.d("查询签证单列表成功", response.toString());
                        if (response != null && response.isSuccessful()) {
                            visaNoBeanTwo = response.body();
                            gasList = visaNoBeanTwo.getList();
                            monthList = visaNoBeanTwo.getMonthList();
                            visa_count.setText(String.valueOf(visaNoBeanTwo.getYearCount()));
                            person_count.setText(String.format(getString(R.string.visa_history_count_main), visaNoBeanTwo.getMainPilotCounts(), visaNoBeanTwo.getAssistantpilotCounts()));
                            // Clears and refills the list rather than replacing it, so the adapter
                            // keeps pointing at monthData.
                            monthData.clear();
                            monthData.addAll(monthList);
                            // Marks only the entry at currentPosition as checked. If the server
                            // returns fewer months than currentPosition + 1, no entry is checked.
                            for (int i = 0; i < monthData.size(); i++) {
                                VisaHistoryBean.MonthListBean monthListBean = monthData.get(i);
                                if (currentPosition == i) {
                                    monthListBean.setCheck(true);
                                } else {
                                    monthListBean.setCheck(false);
                                }
                            }
                            // The first response creates the adapter and its click listener; later
                            // responses only notify it.
                            if (monthAdapter == null) {
                                monthAdapter = new VisaHistoryMonthAdapter(VisaHistoryActivity.this, monthData);
                                rv_year.setAdapter(monthAdapter);

                                monthAdapter.setOnItemClickListener(new VisaHistoryMonthAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Single selection: every flag is cleared, the tapped
                                        // month is checked and stored in currentPosition, then the
                                        // list is reloaded for that month.
                                        for (int i = 0; i < monthData.size(); i++) {
                                            monthData.get(i).setCheck(false);
                                        }
                                        monthData.get(position).setCheck(true);
                                        currentPosition = position;
                                        manager.smoothScrollToPosition(rv_year, new RecyclerView.State(), position);
                                        monthAdapter.notifyDataSetChanged();
                                        getVisaList();
                                    }
                                });
                            } else {
                                monthAdapter.notifyDataSetChanged();
                            }
                            // Scrolls the strip after every response so the selected month stays
                            // in view, including on first load.
                            manager.smoothScrollToPosition(rv_year, new RecyclerView.State(), currentPosition);

                            // The list adapter is wrapped in EmptyAdapter, and only the wrapper is
                            // set on rv_visa.
                            if (mListAdapter == null) {
                                mListAdapter = new VisaHistoryListAdapter(VisaHistoryActivity.this, gasList, new OnItemClickListener() {
                                    @Override
                                    public void onItemClickListener(int position) {
                                        // The station parameters are read from the cache at click
                                        // time. A null cache or result falls through to the native
                                        // detail screen.
                                        StationParamBean.ResultBean result = null;

                                        if (UserCacheManager.getStationParamBean() != null) {
                                            result = UserCacheManager.getStationParamBean().getResult();
                                        }

                                        // Station short names QZ or FCG, ignoring case, open the
                                        // web detail screen; all others open the native one. Both
                                        // pass the row's job_id as "jobId", read from the current
                                        // gasList.
                                        if (result != null && ("QZ".equalsIgnoreCase(result.getStationShort()) ||
                                                "FCG".equalsIgnoreCase(result.getStationShort()))) {
                                            Intent intent = new Intent(VisaHistoryActivity.this, VisaDetailWebActivity_.class);
                                            intent.putExtra("jobId", gasList.get(position).getJob_id());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(VisaHistoryActivity.this, VisaDetailActivity_.class);
                                            intent.putExtra("jobId", gasList.get(position).getJob_id());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                emptyAdapter = new EmptyAdapter(mListAdapter, VisaHistoryActivity.this);
                                rv_visa.setAdapter(emptyAdapter);
                            } else {
                                // On later responses the new list is given to the inner adapter,
                                // and the refresh goes through the EmptyAdapter wrapper.
                                mListAdapter.setData(gasList);
                                emptyAdapter.notifyAdapter();
                            }

                        }

                    }

                    // Failures are ignored, so the counts, months and list keep showing the
                    // previous data.
                    @Override
                    public void onFailure(Call<VisaHistoryBean> call, Throwable t) {

                    }
                });
    }

    private void getVisaCriteria() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .queryVisaCriteria(UserCacheManager.getToken())
                .enqueue(new Callback<VisaCriteriaBean>() {
                    @Override
                    public void onResponse(Call<VisaCriteriaBean> call, Response<VisaCriteriaBean> response) {
                        Log.d("查询筛选条件列表成功", response.toString());
                        VisaCriteriaBean body = response.body();
                        // A null body leaves visaCriteriaBean and the filter adapter unchanged.
                        if (body != null) {
                            visaCriteriaBean = body;
                            // A new adapter is built on every response; onClear depends on this to
                            // reset the selections.
                            criteribaAdapter = new CriteribaAdapter(VisaHistoryActivity.this, visaCriteriaBean.getResult());
                            rv_select.setAdapter(criteribaAdapter);

                        }

                    }

                    @Override
                    public void onFailure(Call<VisaCriteriaBean> call, Throwable t) {

                    }
                });
    }

}
