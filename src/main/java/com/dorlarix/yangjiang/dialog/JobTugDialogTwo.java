/*
 * Shows a non-cancelable dialog that lists tug groups fetched from the server, with the tugs
 * passed in already ticked, and lets the user tick or untick tugs. The constructor copies the
 * caller's tug list into tugBoatList. Every toggle edits that list, and the confirm button hands
 * it to the yes listener. onCreate builds the adapter before starting the request, because the
 * response callback marks selections and redraws through that adapter.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.JobTugListAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.IMlashBean;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTugBean;
import com.dorlarix.yangjiang.httpinterface.im.JobTug;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobTugDialogTwo extends Dialog implements View.OnClickListener {

    private Context context;
    private String yesStr, noStr, jobId;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private Button yes, no;
    private RecyclerView tug_list;
    private JobTugListAdapter tugadapter;
    private List<JobTug> arrivalList = new ArrayList<>();
    private List<JobTug> moveList = new ArrayList<>();
    private List<JobTug> leaveList = new ArrayList<>();
    private int jobType = 1;
    private List<JobDisposeBean.ListBean> jobTickentList = new ArrayList<>();
    private List<JobDisposeBean.ListBean> dataList = new ArrayList<>();
    private List<JobDisposeBean.ListBean.TugListBean> tugList = new ArrayList<>();
    /**
     * Tug groups returned by the server. Each toggle and each response flips the isSelect flags on
     * these objects in place, and the adapter is then given this same list again.
     */
    private List<JobTugBean> allTugList = new ArrayList<>();
    private List<JobTugBean.TugListBean> submitData = new ArrayList<>();
    /**
     * Working selection. It starts as a copy of the caller's list, gains a new entry on each tick,
     * and loses every entry with a matching tugId on each untick. This is the list the yes
     * listener receives.
     */
    private List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugBoatList = new ArrayList<>();
    private TextView advice_txt;
    private LinearLayout note;
    /**
     * Read once in the constructor; when false, initEvent hides the confirm button and relabels
     * the cancel button as a close button.
     */
    private boolean hasPrivilege;

    public JobTugDialogTwo(@NonNull Context context, @StyleRes int themeResId, List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugBoatList) {
        super(context, themeResId);
        this.context = context;
        this.tugBoatList.clear();
        // Copying into a separate list means toggles here change this dialog's list rather than
        // the list object the caller passed in.
        this.tugBoatList.addAll(tugBoatList);
        this.hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,拖轮,修改拖轮");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_tug_two);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        // yesStr and noStr come from the setters, so those must be called before the dialog is
        // first shown for the labels to apply here.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        tug_list = (RecyclerView) findViewById(R.id.tug_list);
        advice_txt = (TextView) findViewById(R.id.advice_txt);
        note = (LinearLayout) findViewById(R.id.note);
        note.setVisibility(View.GONE);

        tugadapter = new JobTugListAdapter(context, new JobTugListAdapter.onItemCheck() {
            @Override
            public void itenCheck(int tug, int tugchid) {

                if (allTugList.get(tug).getTugList().get(tugchid).isSelect()) {
                    allTugList.get(tug).getTugList().get(tugchid).setSelect(false);

                    // Walks backwards so that removing an index does not shift entries not yet
                    // checked, and removes every entry with that tugId, not just the first.
                    for (int i = tugBoatList.size() - 1; i >= 0; i--) {
                        if (tugBoatList.get(i).getTugId().equals(allTugList.get(tug).getTugList().get(tugchid).getTugId())) {
                            tugBoatList.remove(i);
                        }
                    }
                } else {
                    allTugList.get(tug).getTugList().get(tugchid).setSelect(true);

                    // The new bean carries only the company name, id and name of the tug that was
                    // ticked.
                    IMlashBean.ResultBean.ListBean.JobsBean.TugListBean tun_list = new IMlashBean.ResultBean.ListBean.JobsBean.TugListBean();
                    tun_list.setCompanyName(allTugList.get(tug).getTugList().get(tugchid).getCompanyName());
                    tun_list.setTugId(allTugList.get(tug).getTugList().get(tugchid).getTugId());
                    tun_list.setTugName(allTugList.get(tug).getTugList().get(tugchid).getTugName());

                    tugBoatList.add(tun_list);
                }
                // The whole list is re-sent and redrawn even though one tap changes one flag.
                tugadapter.addDataList(allTugList);
                tugadapter.notifyDataSetChanged();
            }
        });

        tug_list.setLayoutManager(new LinearLayoutManager(context));
        tug_list.setAdapter(tugadapter);
    }

    private void initData() {
        getTugListData();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context,"IM_arrangeTug");
                // Records the event first, then passes the working selection without dismissing;
                // the listener decides whether to close.
                yesOnclickListener.onYesOnclick(tugBoatList);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        // Runs after initView has applied the labels, so for users without the privilege the close
        // label replaces any custom noStr.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");
        }
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            this.noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesOnclick(List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tugBoatList);
    }

    public int getJobType() {
        return jobType;
    }

    /**
     * Asynchronous fetch using the cached token. The callback fills allTugList and reapplies the
     * selection, so the list stays empty until the response arrives.
     */
    public void getTugListData() {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        final Call<List<JobTugBean>> call = service.getJobTugList(UserCacheManager.getToken());
        call.enqueue(new Callback<List<JobTugBean>>() {
            @Override
            public void onResponse(Call<List<JobTugBean>> call, Response<List<JobTugBean>> response) {
                if (response.isSuccessful() && response != null) {

                    // Replaced only on a successful response; on failure the previous list and
                    // selection stay as they were and the exception text is shown in a long toast.
                    allTugList.clear();
                    allTugList.addAll(response.body());
                    onItemcheck(tugBoatList);
                }
            }

            @Override
            public void onFailure(Call<List<JobTugBean>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    /**
     * Rebuilds every isSelect flag from tug_list. It clears all flags first, so tugs no longer
     * chosen are unticked, then ticks the matches.
     */
    private void onItemcheck(List<IMlashBean.ResultBean.ListBean.JobsBean.TugListBean> tug_list) {
        submitData.clear();

        for (int i = 0; i < allTugList.size(); i++) {
            for (int j = 0; j < allTugList.get(i).getTugList().size(); j++) {
                allTugList.get(i).getTugList().get(j).setSelect(false);
            }
        }

        for (int i = 0; i < tug_list.size(); i++) {
            // only the first matching tug across all groups is selected
            groups:
            for (int j = 0; j < allTugList.size(); j++) {
                for (int k = 0; k < allTugList.get(j).getTugList().size(); k++) {
                    if (tug_list.get(i).getTugId().equals(allTugList.get(j).getTugList().get(k).getTugId())) {

                        allTugList.get(j).getTugList().get(k).setSelect(true);

                        JobTugBean.TugListBean leave = new JobTugBean.TugListBean();
                        leave.setCompanyName(allTugList.get(j).getTugList().get(k).getCompanyName());
                        leave.setTugId(allTugList.get(j).getTugList().get(k).getTugId());
                        leave.setTugName(allTugList.get(j).getTugList().get(k).getTugName());
                        // Each match adds a fresh copy here. A tugId absent from every group adds
                        // nothing, and a tugId listed twice in tug_list adds two copies.
                        submitData.add(leave);

                        break groups;
                    }
                }
            }
        }
        tugadapter.addDataList(allTugList);
        tugadapter.notifyDataSetChanged();
    }
}
