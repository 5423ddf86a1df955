/*
 * Lets the user pick pilots for one role of a job and hands the full set of role assignments back
 * to the caller as JSON. On start, begin reads the job id, the role in type and the current
 * assignments from the intent extras, then requests the job's pilot list. When the list arrives,
 * the pilots already assigned to the current role are marked checked, and selectPiloter sorts
 * every incoming entry into five per-role lists by its type code. Taps on the grid change only the
 * list for the current role, and onSubmit runs onRepeat before merging all five lists into the
 * result.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.scheduling.SchedulingPilotAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.SchedulingParamsBean;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_schedulingselectpilot)
public class SchedulingSelectPilotActivity extends BaseActivity {
    /**
     * jobId is sent to getJobPilotList; type picks the role and is compared with "main", "learn",
     * "follow" and "dudao", and onCheck treats any other value as vice.
     */
    private String jobId;
    private String type;
    /**
     * Pilots returned by the server and shown in the grid; each item's check flag is the on-screen
     * selection state.
     */
    private List<PiloterPerson> piloterList = new ArrayList<>();
    /**
     * Holds the incoming assignments from the "params" extra until selectPiloter has sorted them,
     * then is rebuilt as the output in onSubmit.
     */
    private List<SchedulingParamsBean.ResultBean.PilotListBean> paramsList = new ArrayList<>();
    /**
     * Per-role lists, each tied to one type code: main 1, dudao 10, vice 2, learn 7, follow 6, as
     * used by onCheck, addPilot and selectPiloter.
     */
    private List<SchedulingParamsBean.ResultBean.PilotListBean> mainList = new ArrayList<>();
    private List<SchedulingParamsBean.ResultBean.PilotListBean> dudaoList = new ArrayList<>();
    private List<SchedulingParamsBean.ResultBean.PilotListBean> viceList = new ArrayList<>();
    private List<SchedulingParamsBean.ResultBean.PilotListBean> learnList = new ArrayList<>();
    private List<SchedulingParamsBean.ResultBean.PilotListBean> followList = new ArrayList<>();
    private SchedulingPilotAdapter adapter;
    @ViewById
    LinearLayout personaldata_back, history;
    @ViewById
    RecyclerView recycler_pilot;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Click(R.id.personaldata_back)
    void onsetBack() {
        finish();
    }

    @Click(R.id.history)
    void onSubmit() {
        // If onRepeat finds a pilot in two lists, the screen stays open with nothing returned.
        if (onRepeat()) {
            return;
        }
        Intent intent = new Intent();
        // Clearing is required because paramsList still holds the incoming entries. The output
        // order is main, dudao, vice, learn, follow. An incoming entry whose type code is not one
        // of the five is in no list, so it is left out of the result.
        paramsList.clear();
        paramsList.addAll(mainList);
        paramsList.addAll(dudaoList);
        paramsList.addAll(viceList);
        paramsList.addAll(learnList);
        paramsList.addAll(followList);
        intent.putExtra("piloterList", new Gson().toJson(paramsList));
        // The caller receives the JSON under the "piloterList" extra with result code 0x09f.
        setResult(0x09f, intent);
        finish();
    }

    @AfterViews
    void begin() {
        jobId = getIntent().getStringExtra("jobId");
        type = getIntent().getStringExtra("type");
        // The "params" extra must be a JSON array of PilotListBean; its entries are added to
        // paramsList before the request is made.
        paramsList.addAll(new Gson().fromJson(getIntent().getStringExtra("params"), new TypeToken<List<SchedulingParamsBean.ResultBean.PilotListBean>>() {}.getType()));
        // The request is made before the adapter exists; its success handler fills piloterList and
        // then refreshes the adapter.
        JobPilotListData();
        // The adapter shows piloterList in a three-column grid, and the check listener below
        // changes flags on these same PiloterPerson objects.
        adapter = new SchedulingPilotAdapter(this, piloterList);
        recycler_pilot.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_pilot.setAdapter(adapter);
        adapter.setOnItemCheck(new SchedulingPilotAdapter.onItemCheck() {
            @Override
            public void onCheck(int pos) {
                // main is single choice with no way to clear it: a tap unchecks everyone, checks
                // the tapped pilot and replaces mainList with one new type 1 entry.
                if ("main".equals(type)) {
                    for (PiloterPerson piloterPerson : piloterList) {
                        piloterPerson.setCheck(false);
                    }
                    piloterList.get(pos).setCheck(true);
                    mainList.clear();
                    SchedulingParamsBean.ResultBean.PilotListBean bean = new SchedulingParamsBean.ResultBean.PilotListBean();
                    bean.setPilot_id(piloterList.get(pos).getId());
                    bean.setPilot_name(piloterList.get(pos).getName());
                    bean.setType(1);
                    mainList.add(bean);

                } else if ("learn".equals(type)) {
                    if (piloterList.get(pos).isCheck()) {
                        piloterList.get(pos).setCheck(false);
                        onRemove(piloterList.get(pos).getId(), "learn");
                    } else {
                        piloterList.get(pos).setCheck(true);
                        addPilot(piloterList.get(pos), "learn");
                    }
                } else if ("follow".equals(type)) {
                    if (piloterList.get(pos).isCheck()) {
                        piloterList.get(pos).setCheck(false);
                        onRemove(piloterList.get(pos).getId(), "follow");
                    } else {
                        piloterList.get(pos).setCheck(true);
                        addPilot(piloterList.get(pos), "follow");
                    }
                } else if ("dudao".equals(type)) {
                    // dudao is single choice but toggles. The old flag is read before all flags
                    // are cleared. For example, if pilot A is checked and A is tapped, isCheck is
                    // true, so everyone ends up unchecked and dudaoList stays empty.
                    boolean isCheck = piloterList.get(pos).isCheck();
                    for (PiloterPerson piloterPerson : piloterList) {
                        piloterPerson.setCheck(false);
                    }
                    dudaoList.clear();
                    if (!isCheck) {
                        piloterList.get(pos).setCheck(true);
                        SchedulingParamsBean.ResultBean.PilotListBean bean = new SchedulingParamsBean.ResultBean.PilotListBean();
                        bean.setPilot_id(piloterList.get(pos).getId());
                        bean.setPilot_name(piloterList.get(pos).getName());
                        bean.setType(10);
                        dudaoList.add(bean);
                    }
                } else {
                    // Reached for any other type value, including null, and handled as the vice
                    // role.
                    if (piloterList.get(pos).isCheck()) {
                        piloterList.get(pos).setCheck(false);
                        onRemove(piloterList.get(pos).getId(), "vice");
                    } else {
                        piloterList.get(pos).setCheck(true);
                        addPilot(piloterList.get(pos), "vice");
                    }
                }
                // The whole grid is refreshed because the main and dudao branches also change the
                // flags of pilots other than the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void JobPilotListData() {
        IMJobServiceImpl.getJobPilotList(jobId, new CallListHandler<PiloterPerson>() {
            @Override
            public void onSuccess(PagableResponse<PiloterPerson> response) {
                // A toast is shown and nothing changes only when the error carries a non-empty
                // message; an error with an empty message is handled like a success.
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("获取引航员错误：" + response.getError().getMessage());
                } else {
                    piloterList.addAll(response.getList());
                    // For learn, follow and vice, every pilot whose id matches an incoming entry
                    // of that role's type code is checked, so several can be restored.
                    if (paramsList.size() > 0) {
                        if ("vice".equals(type)) {
                            for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
                                if (paramsBean.getType() == 2) {
                                    for (PiloterPerson piloterPerson : piloterList) {
                                        if (paramsBean.getPilot_id().equals(piloterPerson.getId())) {
                                            piloterPerson.setCheck(true);
                                        }
                                    }
                                }
                            }
                        } else if ("learn".equals(type)) {
                            for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
                                if (paramsBean.getType() == 7) {
                                    for (PiloterPerson piloterPerson : piloterList) {
                                        if (paramsBean.getPilot_id().equals(piloterPerson.getId())) {
                                            piloterPerson.setCheck(true);
                                        }
                                    }
                                }
                            }
                        } else if ("follow".equals(type)) {
                            for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
                                if (paramsBean.getType() == 6) {
                                    for (PiloterPerson piloterPerson : piloterList) {
                                        if (paramsBean.getPilot_id().equals(piloterPerson.getId())) {
                                            piloterPerson.setCheck(true);
                                        }
                                    }
                                }
                            }
                        } else if ("main".equals(type)) {
                            // For main and dudao the loop keeps only the last matching entry's id.
                            // Every other pilot is then unchecked. If no entry matches, the flags
                            // are left as they are.
                            String pilot_id = "";
                            for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
                                if (paramsBean.getType() == 1) {
                                    pilot_id = paramsBean.getPilot_id();
                                }
                            }
                            if (!TextUtils.isEmpty(pilot_id)) {
                                for (PiloterPerson piloterPerson : piloterList) {
                                    if (pilot_id.equals(piloterPerson.getId())) {
                                        piloterPerson.setCheck(true);
                                    } else {
                                        piloterPerson.setCheck(false);
                                    }
                                }
                            }
                        } else if ("dudao".equals(type)) {
                            String pilot_id = "";
                            for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
                                if (paramsBean.getType() == 10) {
                                    pilot_id = paramsBean.getPilot_id();
                                }
                            }
                            if (!TextUtils.isEmpty(pilot_id)) {
                                for (PiloterPerson piloterPerson : piloterList) {
                                    if (pilot_id.equals(piloterPerson.getId())) {
                                        piloterPerson.setCheck(true);
                                    } else {
                                        piloterPerson.setCheck(false);
                                    }
                                }
                            }
                        }
                    }
                    // Runs whatever the role, so the other roles' incoming entries are also
                    // carried into the lists that onSubmit merges.
                    selectPiloter();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Drops every entry with the given id from the named list. No case matches "main" or "dudao",
     * so nothing is removed for those.
     */
    public void onRemove(String id, String type){
        switch (type){
            case "vice":
                for (int i = 0; i < viceList.size(); i++) {
                    if (id.equals(viceList.get(i).getPilot_id())) {
                        viceList.remove(viceList.get(i));
                        // Stepping back keeps the element that has just shifted into slot i from
                        // being skipped. For example, ids [x, x, y] with x removed: i=0 removes
                        // one x, i goes to -1 then 0, the next x is removed, and [y] is left.
                        i--;
                    }
                }
                break;
            case "learn":
                for (int i = 0; i < learnList.size(); i++) {
                    if (id.equals(learnList.get(i).getPilot_id())) {
                        learnList.remove(learnList.get(i));
                        i--;
                    }
                }
                break;
            case "follow":
                for (int i = 0; i < followList.size(); i++) {
                    if (id.equals(followList.get(i).getPilot_id())) {
                        followList.remove(followList.get(i));
                        i--;
                    }
                }
                break;
        }
    }

    /**
     * Appends a new entry with the role's type code (vice 2, learn 7, follow 6); any other role
     * adds nothing. onCheck calls it only when the pilot was unchecked.
     */
    public void addPilot(PiloterPerson piloterPerson, String type){
        if ("vice".equals(type)) {
            SchedulingParamsBean.ResultBean.PilotListBean bean = new SchedulingParamsBean.ResultBean.PilotListBean();
            bean.setPilot_id(piloterPerson.getId());
            bean.setPilot_name(piloterPerson.getName());
            bean.setType(2);
            viceList.add(bean);
        } else if ("learn".equals(type)) {
            SchedulingParamsBean.ResultBean.PilotListBean bean = new SchedulingParamsBean.ResultBean.PilotListBean();
            bean.setPilot_id(piloterPerson.getId());
            bean.setPilot_name(piloterPerson.getName());
            bean.setType(7);
            learnList.add(bean);
        } else if ("follow".equals(type)) {
            SchedulingParamsBean.ResultBean.PilotListBean bean = new SchedulingParamsBean.ResultBean.PilotListBean();
            bean.setPilot_id(piloterPerson.getId());
            bean.setPilot_name(piloterPerson.getName());
            bean.setType(6);
            followList.add(bean);
        }
    }

    /**
     * Appends to the per-role lists without clearing them; entries with other type codes are
     * skipped.
     */
    public void selectPiloter() {
        for (SchedulingParamsBean.ResultBean.PilotListBean paramsBean : paramsList) {
            if (paramsBean.getType() == 1) {
                mainList.add(paramsBean);
            } else if (paramsBean.getType() == 2) {
                viceList.add(paramsBean);
            } else if (paramsBean.getType() == 6) {
                followList.add(paramsBean);
            } else if (paramsBean.getType() == 7) {
                learnList.add(paramsBean);
            } else if (paramsBean.getType() == 10) {
                dudaoList.add(paramsBean);
            }
        }
    }

    /**
     * Checks six pairs of lists in turn, stops at the first shared pilot id, shows a toast naming
     * the pair and returns true. Only the first mainList entry is compared, and dudaoList is never
     * compared.
     */
    public boolean onRepeat() {
        if (mainList.size() > 0 && viceList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean viceOne: viceList) {
                if (mainList.get(0).getPilot_id().equals(viceOne.getPilot_id())) {
                    showToast("主引与副引重复");
                    return true;
                }
            }
        }
        if (mainList.size() > 0 && learnList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean learnOne : learnList) {
                if (mainList.get(0).getPilot_id().equals(learnOne.getPilot_id())) {
                    showToast("主引与学引重复");
                    return true;
                }
            }
        }
        if (mainList.size() > 0 && followList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean followOne: followList) {
                if (mainList.get(0).getPilot_id().equals(followOne.getPilot_id())) {
                    showToast("主引与随引重复");
                    return true;
                }
            }
        }
        // Every learn entry is compared against vice and follow. Every follow entry is compared
        // against vice.
        if (learnList.size() > 0 && viceList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean viceOne: viceList) {
                for (SchedulingParamsBean.ResultBean.PilotListBean learnOne : learnList) {
                    if (learnOne.getPilot_id().equals(viceOne.getPilot_id())) {
                        showToast("学引与副(辅)引重复");
                        return true;
                    }
                }
            }
        }
        if (learnList.size() > 0 && followList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean followOne: followList) {
                for (SchedulingParamsBean.ResultBean.PilotListBean learnOne : learnList) {
                    if (learnOne.getPilot_id().equals(followOne.getPilot_id())) {
                        showToast("学引与随引重复");
                        return true;
                    }
                }
            }
        }
        if (followList.size() > 0 && viceList.size() > 0) {
            for (SchedulingParamsBean.ResultBean.PilotListBean viceOne: viceList) {
                for (SchedulingParamsBean.ResultBean.PilotListBean followOne: followList) {
                    if (followOne.getPilot_id().equals(viceOne.getPilot_id())) {
                        showToast("随引与副(辅)引重复");
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
