/*
 * Edits the scheduling of one job, identified by the "jobId" extra. Three requests run in a fixed
 * chain: traffic vehicles and drivers, then the tug list, then the job's saved scheduling
 * parameters. Each step starts only after the previous one succeeds, because setData marks saved
 * selections by matching ids against the lists already loaded. Until the last step succeeds,
 * paramsBean stays null and every handler that reads it returns early. Checkbox taps and pilot
 * choices edit paramsBean in place, and the save button posts its result object together with the
 * remark.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.scheduling.SchedulingItemAdapter;
import com.dorlarix.yangjiang.adapter.scheduling.SchedulingTugAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTenderListBean;
import com.dorlarix.yangjiang.bean.JobTugBean;
import com.dorlarix.yangjiang.bean.ResponseBean;
import com.dorlarix.yangjiang.bean.SchedulingParamsBean;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_scheduling)
public class SchedulingActivity extends BaseActivity {

    private List<PiloterPerson> piloterPerson = new ArrayList<>();
    /**
     * Entries from the type 2 group of the tender response. This same list instance is handed to
     * driverAdapter, so it is refilled with clear and addAll rather than replaced, and the adapter
     * keeps seeing the new contents.
     */
    private List<JobTenderListBean.ListBeanX.ListBean> driverList = new ArrayList<>();
    /**
     * Entries from the type 1 group of the tender response. Like driverList, it is the adapter's
     * own backing list, so it must be changed in place.
     */
    private List<JobTenderListBean.ListBeanX.ListBean> trafficList = new ArrayList<>();
    @ViewById
    LinearLayout history;
    @ViewById
    LinearLayout ll_main;
    @ViewById
    LinearLayout ll_follow;
    @ViewById
    LinearLayout ll_vice;
    @ViewById
    LinearLayout ll_learn;
    @ViewById
    LinearLayout ll_dudao;
    @ViewById
    LinearLayout ll_driver;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    TextView tv_main;
    @ViewById
    TextView tv_follow;
    @ViewById
    TextView tv_vice;
    @ViewById
    TextView tv_learn;
    @ViewById
    TextView tv_dudao;
    @ViewById
    TextView tv_save;
    @ViewById
    TextView tv_remark;
    @ViewById
    RelativeLayout rl_follow;
    @ViewById
    RelativeLayout rl_learn;
    @ViewById
    RelativeLayout rl_dudao;
    @ViewById
    TextView text_number;
    @ViewById
    RecyclerView recycler_traffic;
    @ViewById
    RecyclerView recycler_driver;
    @ViewById
    RecyclerView recycler_tug;
    private SchedulingItemAdapter trafficAdapter;
    private SchedulingItemAdapter driverAdapter;
    /**
     * Tug groups, each holding its own tug list. SchedulingTugAdapter shares this list, and
     * setData sets the select flags directly on its items.
     */
    private List<JobTugBean> allTugList = new ArrayList<>();
    private SchedulingTugAdapter schedulingTugAdapter;
    /**
     * Sent with the params request and passed on to the pilot picker, so the selection is scoped
     * to this job.
     */
    private String jobId;
    /**
     * Stays null until getParamsData succeeds. It is the single object edited by the checkbox
     * callbacks and onActivityResult and then sent by submitData.
     */
    private SchedulingParamsBean paramsBean;
    /**
     * Chooses which details screen submitData closes after a successful save: "1" picks one of
     * them, and any other non-empty value picks the other.
     */
    private String from;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @AfterViews
    void begin() {
        // A station setting of "1" shows the learn row and the follow row together. Any other
        // value, including null, hides both of them.
        if ("1".equals(UserCacheManager.getStationParamBean().getResult().getLearnPilotShow())) {
            rl_learn.setVisibility(View.VISIBLE);
            rl_follow.setVisibility(View.VISIBLE);
        } else {
            rl_learn.setVisibility(View.GONE);
            rl_follow.setVisibility(View.GONE);
        }
        // The dudao row has its own station flag, separate from the learn and follow rows.
        if ("1".equals(UserCacheManager.getStationParamBean().getResult().getDudaoPilotShow())) {
            rl_dudao.setVisibility(View.VISIBLE);
        } else {
            rl_dudao.setVisibility(View.GONE);
        }
        from = getIntent().getStringExtra("from");
        jobId = getIntent().getStringExtra("jobId");
        // Starts the load chain. The adapters below are created right after the request is queued,
        // and the response callback notifies them, so they need to exist before that callback
        // runs.
        getTenderListData();
        driverAdapter = new SchedulingItemAdapter(this, driverList);
        recycler_driver.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_driver.setAdapter(driverAdapter);
        // Driver taps write into the params TrafficList, the same list the traffic grid uses. Each
        // new entry keeps its type, so setData can tell the two kinds apart again when it reloads.
        driverAdapter.setOnItemCheck(new SchedulingItemAdapter.onItemCheck() {
            @Override
            public void onCheck(int position) {
                // Taps that land before the params have loaded are ignored, so no selection is
                // made that the screen could not save.
                if (paramsBean == null) {
                    return;
                }
                // The tap toggles the entry. If it was checked, it is unchecked and removed from
                // the params; if not, it is checked and a copy is added to the params.
                if (driverList.get(position).isCheck()) {
                    driverList.get(position).setCheck(false);
                    // Removes every params entry with this id, not only the first one. The i--
                    // steps back after a removal so the element shifted into slot i is checked
                    // too. For example, in [A, B, B], removing B at index 1 sets i back to 0, so
                    // the next pass looks at index 1 again, finds the second B and removes it.
                    for (int i = 0; i < paramsBean.getResult().getTrafficList().size(); i++) {
                        if (driverList.get(position).getId().equals(paramsBean.getResult().getTrafficList().get(i).getId())) {
                            paramsBean.getResult().getTrafficList().remove(i);
                            i--;
                        }
                    }

                } else {
                    driverList.get(position).setCheck(true);
                    SchedulingParamsBean.ResultBean.TrafficListBean _bean = new SchedulingParamsBean.ResultBean.TrafficListBean();
                    _bean.setCompany(driverList.get(position).getCompany());
                    _bean.setId(driverList.get(position).getId());
                    _bean.setName(driverList.get(position).getName());
                    _bean.setType(driverList.get(position).getType());
                    // Only company, id, name and type are copied into the params entry, and these
                    // are the fields the server receives for it.
                    paramsBean.getResult().getTrafficList().add(_bean);
                }
                driverAdapter.notifyDataSetChanged();

            }
        });

        trafficAdapter = new SchedulingItemAdapter(this, trafficList);
        recycler_traffic.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_traffic.setAdapter(trafficAdapter);
        // Same toggle as for drivers, but for vehicles. Both grids add to and remove from the
        // single params TrafficList.
        trafficAdapter.setOnItemCheck(new SchedulingItemAdapter.onItemCheck() {
            @Override
            public void onCheck(int position) {
                if (paramsBean == null) {
                    return;
                }
                if (trafficList.get(position).isCheck()) {
                    trafficList.get(position).setCheck(false);
                    for (int i = 0; i < paramsBean.getResult().getTrafficList().size(); i++) {
                        if (trafficList.get(position).getId().equals(paramsBean.getResult().getTrafficList().get(i).getId())) {
                            paramsBean.getResult().getTrafficList().remove(i);
                            i--;
                        }
                    }

                } else {
                    trafficList.get(position).setCheck(true);
                    SchedulingParamsBean.ResultBean.TrafficListBean _bean = new SchedulingParamsBean.ResultBean.TrafficListBean();
                    _bean.setCompany(trafficList.get(position).getCompany());
                    _bean.setId(trafficList.get(position).getId());
                    _bean.setName(trafficList.get(position).getName());
                    _bean.setType(trafficList.get(position).getType());
                    paramsBean.getResult().getTrafficList().add(_bean);
                }
                trafficAdapter.notifyDataSetChanged();

            }
        });

        schedulingTugAdapter = new SchedulingTugAdapter(this, allTugList);
        recycler_tug.setLayoutManager(new LinearLayoutManager(this));
        recycler_tug.setAdapter(schedulingTugAdapter);
        // The tug callback receives a group index and a child index, because tugs are nested in
        // groups. Tugs are matched against the params TugList by tugId.
        schedulingTugAdapter.onItemCheck(new SchedulingTugAdapter.onItemCheck() {
            @Override
            public void onCheck(int groupPosition, int childPosition) {
                if (paramsBean == null) {
                    return;
                }
                if (allTugList.get(groupPosition).getTugList().get(childPosition).isSelect()) {
                    allTugList.get(groupPosition).getTugList().get(childPosition).setSelect(false);
                    // Removes all params tugs with this tugId. The i-- step keeps entries that sit
                    // next to each other from being skipped.
                    for (int i = 0; i < paramsBean.getResult().getTugList().size(); i++) {
                        if (allTugList.get(groupPosition).getTugList().get(childPosition).getTugId().equals(paramsBean.getResult().getTugList().get(i).getTugId())) {
                            paramsBean.getResult().getTugList().remove(i);
                            i--;
                        }
                    }

                } else {
                    // The company is copied from the tug's companyName into tugCompany, so the
                    // params entry carries the company field together with the id and name.
                    allTugList.get(groupPosition).getTugList().get(childPosition).setSelect(true);
                    SchedulingParamsBean.ResultBean.TugListBean _bean = new SchedulingParamsBean.ResultBean.TugListBean();
                    _bean.setTugCompany(allTugList.get(groupPosition).getTugList().get(childPosition).getCompanyName());
                    _bean.setTugId(allTugList.get(groupPosition).getTugList().get(childPosition).getTugId());
                    _bean.setTugName(allTugList.get(groupPosition).getTugList().get(childPosition).getTugName());
                    paramsBean.getResult().getTugList().add(_bean);
                }
                schedulingTugAdapter.notifyDataSetChanged();

            }
        });


        tv_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remark length out of 100. For example, 12 characters read "12/100".
                // Only the counter is updated here.
                text_number.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Click(R.id.personaldata_back)
    void onsetBack() {
        finish();
    }

    /**
     * The pilot buttons all open the same picker with request code 159. They pass the role in
     * "type" and the current pilot list as JSON in "params", so the picker starts from the
     * selections already made.
     */
    @Click(R.id.ll_main)
    void selectMainPilot() {
        if (paramsBean == null) {
            return;
        }
        Intent intent = new Intent(SchedulingActivity.this, SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("type", "main");
        intent.putExtra("params", new Gson().toJson(paramsBean.getResult().getPilotList()));
        startActivityForResult(intent, 159);

    }

    @Click(R.id.ll_dudao)
    void selectDudaoPilot() {
        if (paramsBean == null) {
            return;
        }
        Intent intent = new Intent(SchedulingActivity.this, SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("type", "dudao");
        // Only the dudao picker gets "clearable" set to "true".
        intent.putExtra("clearable", "true");
        intent.putExtra("params", new Gson().toJson(paramsBean.getResult().getPilotList()));
        startActivityForResult(intent, 159);
    }


    @Click(R.id.ll_vice)
    void selectVicePilot() {
        if (paramsBean == null) {
            return;
        }
        Intent intent = new Intent(SchedulingActivity.this, SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("type", "vice");
        intent.putExtra("params", new Gson().toJson(paramsBean.getResult().getPilotList()));
        startActivityForResult(intent, 159);
    }

    @Click(R.id.ll_learn)
    void selectLearnPilot() {
        if (paramsBean == null) {
            return;
        }
        Intent intent = new Intent(SchedulingActivity.this, SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("type", "learn");
        intent.putExtra("params", new Gson().toJson(paramsBean.getResult().getPilotList()));
        startActivityForResult(intent, 159);
    }

    @Click(R.id.ll_follow)
    void selectFollowPilot() {
        if (paramsBean == null) {
            return;
        }
        Intent intent = new Intent(SchedulingActivity.this, SchedulingSelectPilotActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("type", "follow");
        intent.putExtra("params", new Gson().toJson(paramsBean.getResult().getPilotList()));
        startActivityForResult(intent, 159);
    }

    /**
     * Saving needs the params to be loaded and a main pilot (type 1) to be present in the pilot
     * list. Otherwise a toast is shown and nothing is sent.
     */
    @Click(R.id.tv_save)
    void setSubmit() {
        if (paramsBean == null) {
            return;
        }
        // onMainPilot returns true when the main pilot is missing, so true here means the save is
        // blocked.
        if (onMainPilot()) {
            showToast("主引不可为空");
            return;
        }
        submitData();
    }

    /**
     * First link of the load chain. It uses the biz base URL, while the tug and params requests
     * use the plain base URL.
     */
    public void getTenderListData() {
        //获取交通车辆及司机列表
        FeeInterfaceService serv;
        serv = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        Call<JobTenderListBean> call = serv.getJobTraffic(UserCacheManager.getToken());
        call.enqueue(new Callback<JobTenderListBean>() {
            @Override
            public void onResponse(Call<JobTenderListBean> call, Response<JobTenderListBean> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        // Response groups are sorted by type: 1 fills the vehicle list and 2 fills
                        // the driver list, and any other type is ignored. If a type appears twice,
                        // the later group replaces the earlier one because of the clear.
                        for (JobTenderListBean.ListBeanX _tabList : response.body().getList()) {
                            if (_tabList.getType() == 1) {
                                trafficList.clear();
                                trafficList.addAll(_tabList.getList());
                            } else if (_tabList.getType() == 2) {
                                driverList.clear();
                                driverList.addAll(_tabList.getList());
                            }
                        }

                        // With no drivers, the whole driver section is hidden instead of showing
                        // an empty grid.
                        if (driverList.size() <= 0) {
                            ll_driver.setVisibility(View.GONE);
                        } else {
                            ll_driver.setVisibility(View.VISIBLE);
                        }
                        driverAdapter.notifyDataSetChanged();
                        trafficAdapter.notifyDataSetChanged();
                    }
                    // The next request is made only on a successful response. A failure shows a
                    // toast and ends the chain, leaving paramsBean null.
                    getTugListData();
                }

            }

            @Override
            public void onFailure(Call<JobTenderListBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });


    }


    /**
     * Second link of the chain. The tugs must be loaded before the params so that setData can find
     * the saved tug ids among them.
     */
    public void getTugListData() {
        //获取拖轮列表
        FeeInterfaceService serv;
        serv = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<List<JobTugBean>> call = serv.getJobTugList(UserCacheManager.getToken());
        call.enqueue(new Callback<List<JobTugBean>>() {
            @Override
            public void onResponse(Call<List<JobTugBean>> call, Response<List<JobTugBean>> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        // Appends the groups to the list the adapter shares.
                        allTugList.addAll(response.body());
                        schedulingTugAdapter.notifyDataSetChanged();
                        // Params are requested only after the tugs are in place.
                        getParamsData();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<JobTugBean>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });

    }

    /**
     * Last link of the chain. Once it succeeds, all the click handlers become active.
     */
    public void getParamsData() {

        //获取排班参数
        FeeInterfaceService serv;
        serv = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<SchedulingParamsBean> call = serv.getBbwjParams(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<SchedulingParamsBean>() {
            @Override
            public void onResponse(Call<SchedulingParamsBean> call, Response<SchedulingParamsBean> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        // The response body becomes the shared editable state for the screen.
                        paramsBean = response.body();
                        String s = new Gson().toJson(paramsBean);
                        setData(paramsBean);
                    }
                }

            }

            @Override
            public void onFailure(Call<SchedulingParamsBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    //设置数据
    public void setData(SchedulingParamsBean _bean) {
        // Fills the pilot fields from the pilot list and marks saved vehicles, drivers and tugs in
        // the lists already loaded. tv_main and tv_dudao are written only when an entry of their
        // type exists, and a later entry of the same type overwrites an earlier one. Vice (type
        // 2), follow (type 6) and learn (type 7) names are joined with "、". For example, vice
        // entries A then B display as "A、B".
        String main_pilot_name = "";
        String vice_pilot_name = "";
        String follow_pilot_name = "";
        String learn_pilot_name = "";
        String dudao_pilot_name = "";


        for (SchedulingParamsBean.ResultBean.PilotListBean _tabList : _bean.getResult().getPilotList()) {
            if (_tabList.getType() == 1) {
                main_pilot_name = _tabList.getPilot_name();
                tv_main.setText(main_pilot_name);
            } else if (_tabList.getType() == 2) {
                if (!TextUtils.isEmpty(vice_pilot_name)) {
                    vice_pilot_name += "、" + _tabList.getPilot_name();
                } else {
                    vice_pilot_name = _tabList.getPilot_name();
                }
            } else if (_tabList.getType() == 6) {
                if (!TextUtils.isEmpty(follow_pilot_name)) {
                    follow_pilot_name += "、" + _tabList.getPilot_name();
                } else {
                    follow_pilot_name = _tabList.getPilot_name();
                }
            } else if (_tabList.getType() == 7) {
                if (!TextUtils.isEmpty(learn_pilot_name)) {
                    learn_pilot_name += "、" + _tabList.getPilot_name();
                } else {
                    learn_pilot_name = _tabList.getPilot_name();
                }
            } else if (_tabList.getType() == 10) {
                dudao_pilot_name = _tabList.getPilot_name();
                tv_dudao.setText(dudao_pilot_name);
            }
        }

        tv_vice.setText(vice_pilot_name);
        tv_learn.setText(learn_pilot_name);
        tv_follow.setText(follow_pilot_name);

        // Saved traffic entries are sorted by type, 1 against the vehicle list and 2 against the
        // driver list, and checked by matching id. Ids that match nothing are left as they are.
        for (SchedulingParamsBean.ResultBean.TrafficListBean _trafficBean : _bean.getResult().getTrafficList()) {
            if (_trafficBean.getType() == 1) {
                for (JobTenderListBean.ListBeanX.ListBean trafficBean : trafficList) {

                    if (_trafficBean.getId().equals(trafficBean.getId())) {
                        trafficBean.setCheck(true);
                    }
                }
            } else if (_trafficBean.getType() == 2) {
                for (JobTenderListBean.ListBeanX.ListBean driverBean : driverList) {
                    if (_trafficBean.getId().equals(driverBean.getId())) {
                        driverBean.setCheck(true);
                    }
                }
            }
        }

        // Every saved tug is looked up across all groups, so a tugId that appears in more than one
        // group is selected in each of them.
        for (SchedulingParamsBean.ResultBean.TugListBean _tugBean : _bean.getResult().getTugList()) {

            for (int i = 0; i < allTugList.size(); i++) {
                for (int j = 0; j < allTugList.get(i).getTugList().size(); j++) {
                    if (_tugBean.getTugId().equals(allTugList.get(i).getTugList().get(j).getTugId())) {
                        allTugList.get(i).getTugList().get(j).setSelect(true);
                    }
                }
            }

        }
        trafficAdapter.notifyDataSetChanged();
        driverAdapter.notifyDataSetChanged();
        schedulingTugAdapter.notifyDataSetChanged();
        // The remark is set last. This also fires the text watcher, so the counter shows the saved
        // remark's length.
        tv_remark.setText(_bean.getResult().getRemark());
    }

    /**
     * Handles the pilot picker's result. This runs only after a picker launch, and every launch is
     * guarded by paramsBean being non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 159. Any other result leaves the
        // current pilots unchanged.
        if (requestCode == 159 && resultCode == 159) {
            // The returned "piloterList" JSON replaces the whole pilot list. The list is changed
            // in place, so paramsBean.getResult() still holds it when submitData sends it.
            paramsBean.getResult().getPilotList().clear();
            paramsBean.getResult().getPilotList().addAll(new Gson().fromJson(data.getStringExtra("piloterList"), new TypeToken<List<SchedulingParamsBean.ResultBean.PilotListBean>>() {
            }.getType()));

            // Builds the names the same way setData does, except that all five fields are written
            // afterwards. A role the picker cleared therefore shows empty instead of keeping its
            // old name.
            String main_pilot_name = "";
            String vice_pilot_name = "";
            String follow_pilot_name = "";
            String learn_pilot_name = "";
            String dudao_pilot_name = "";

            for (SchedulingParamsBean.ResultBean.PilotListBean _tabList : paramsBean.getResult().getPilotList()) {
                if (_tabList.getType() == 1) {
                    main_pilot_name = _tabList.getPilot_name();

                } else if (_tabList.getType() == 2) {
                    if (!TextUtils.isEmpty(vice_pilot_name)) {
                        vice_pilot_name += "、" + _tabList.getPilot_name();
                    } else {
                        vice_pilot_name = _tabList.getPilot_name();
                    }
                } else if (_tabList.getType() == 6) {
                    if (!TextUtils.isEmpty(follow_pilot_name)) {
                        follow_pilot_name += "、" + _tabList.getPilot_name();
                    } else {
                        follow_pilot_name = _tabList.getPilot_name();
                    }
                } else if (_tabList.getType() == 7) {
                    if (!TextUtils.isEmpty(learn_pilot_name)) {
                        learn_pilot_name += "、" + _tabList.getPilot_name();
                    } else {
                        learn_pilot_name = _tabList.getPilot_name();
                    }
                } else if (_tabList.getType() == 10) {
                    dudao_pilot_name = _tabList.getPilot_name();
                }
            }


            tv_main.setText(main_pilot_name);
            tv_vice.setText(vice_pilot_name);
            tv_learn.setText(learn_pilot_name);
            tv_follow.setText(follow_pilot_name);
            tv_dudao.setText(dudao_pilot_name);
        }
    }

    /**
     * Scans the whole pilot list and returns false as soon as any type 1 entry has been seen. An
     * empty list returns true.
     */
    public boolean onMainPilot() {
        boolean flag = true;
        for (SchedulingParamsBean.ResultBean.PilotListBean _bean : paramsBean.getResult().getPilotList()) {
            if (_bean.getType() == 1) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Posts the edited params result to the biz base URL. A failed result or an empty body shows
     * nothing, and the screen stays open.
     */
    public void submitData() {
        // The remark is read from the view at submit time, since typing changes only the counter
        // and never the params.
        paramsBean.getResult().setRemark(tv_remark.getText().toString());
        FeeInterfaceService serv;
        serv = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        Call<ResponseBean> call = serv.onBbwData(paramsBean.getResult(), UserCacheManager.getToken());
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().isResult()) {
                    // When "from" is empty, no details screen is closed. Otherwise "1" closes
                    // ScheduleManagementDetailsActivity and any other value closes
                    // ScheduledManagementDetailsActivity.
                    if (!TextUtils.isEmpty(from)) {
                        if ("1".equals(from)) {
                            ScheduleManagementDetailsActivity.finishActivity();
                        } else {
                            ScheduledManagementDetailsActivity.finishActivity();
                        }
                    }
                    showToast("排班成功");
                    // Switches the management screen to tab 1 before this screen closes.
                    SchedulingManagementActivity.TabLayout(1);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });

    }
}
