/*
 * Shows a dialog where the user assigns pilots to one job: a main pilot plus sub, shixi, xueyin,
 * suiyin and dudao pilots, which the caller reads back through getRequest. After the views are
 * built, getData fetches the job's tickets. setPiloterData then loads the pilots of the ticket
 * whose jobId matches the current job into the role lists, and getJobPilotList fills the candidate
 * list that the pickers draw from. With the privilege and no main pilot name, sElectPiloter asks
 * the server for a recommendation and writes it into the same lists. Each picker edits the shared
 * lists and calls fillPilotView, and picking another ticket switches jobId and jobType and reloads
 * through setPiloterData.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.JobDisposeAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AutoBean;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog.SheetItemColor;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.im.DisposeRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.PilotDispose;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JobDisposeDialog extends Dialog implements View.OnClickListener {
    private Button yes;//确定按钮
    private Button no;//取消按钮
    /**
     * Button labels supplied by the setters. A label still null when initData runs hides its
     * button, so the setters must be called before the dialog is first shown.
     */
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private TextView tv_main;
    private TextView tv_sub;
    private TextView tv_shixi;
    private LinearLayout lin_main_dropdown;
    private LinearLayout lin_sub_dropdown;
    private LinearLayout lin_shixi_dropdown;
    private RecyclerView recycler_compose;
    /**
     * Created only when jobTypeList is non-empty; otherwise it stays null and the ticket list is
     * hidden, so tickets cannot be switched.
     */
    private JobDisposeAdapter adapter;
    private LinearLayout lin_sub_dropdown_xueyin;
    private LinearLayout lin_sub_dropdown_suiyin;
    private TextView tv_sub_dudao;
    private TextView tv_sub_xueyin;
    private TextView tv_sub_suiyin;
    // 督导引航员
    private LinearLayout lin_sub_dropdown_dudao;
    private LinearLayout ll_dudao;
    private LinearLayout ll_xueyin;
    private LinearLayout ll_suiyin;
    private ImageView iv_dudao_drop;
    private ImageView iv_dudao_name;

    /**
     * main and dudao are single objects that are edited in place; only setPiloterData replaces
     * them, each time it loads a ticket.
     */
    private PilotDispose main = new PilotDispose();
    /**
     * Role lists. Entries built in this class carry a type code: sub 2, shixi 9, xueyin 7, suiyin
     * 6. Each picker rebuilds its own list, setPiloterData clears all four, and getRequest sends
     * them after main.
     */
    private List<PilotDispose> sub = new ArrayList<>();
    private List<PilotDispose> shixi = new ArrayList<>();
    private List<PilotDispose> xueyin = new ArrayList<>();
    private List<PilotDispose> suiyin = new ArrayList<>();
    private PilotDispose dudao = new PilotDispose();
    /**
     * Starts as the current job's type and is replaced by the chosen ticket's type. getJobIdByType
     * reads it for every new entry, and getRequest leaves the type unset when it is 0.
     */
    private int jobType=0;
    /**
     * Candidate pilots from getJobPilotList, which every picker filters. This class only appends
     * to it and never clears it.
     */
    private List<PiloterPerson> piloterPeople=new ArrayList<>();
    /**
     * Id of the main pilot, kept beside main for isMainAlsoAssistant and removeMainPartner. The
     * main picker updates it only after removeMainPartner has run, so that method still sees the
     * previous main.
     */
    private String mainPilotId="";
    /**
     * Jobs of the whole prediction, scanned by isStateCancel and isStateComplete; the list passed
     * to the constructor is stored as is.
     */
    private List<IMJob> allJobs=new ArrayList<>();
    /**
     * Every ticket returned by getData. The adapter callback and setPiloterData use positions in
     * this list.
     */
    private List<JobDisposeBean.ListBean> jobTickentList=new ArrayList<>();
    private List<JobDisposeBean.ListBean> dataList=new ArrayList<>();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList=new ArrayList<>();
    private Context context;
    private String jobId="";
    private AutoBean autoBean=new AutoBean();
    /**
     * Shixi candidates. The main, sub, xueyin, suiyin and dudao pickers append trainee partners
     * here, but selectShixiPilot clears and rebuilds the list before each use.
     */
    List<PiloterPerson> piloterPeopleshixi=new ArrayList<>();
    private IMJob currentJob;
    private IMJobResult jobResult;
    /**
     * Gates the confirm button, the main, sub and shixi dropdowns, and the automatic
     * recommendation in setPiloterData.
     */
    private boolean hasPrivilege;

    /**
     * currentJob must be non-null because its type, id and state are read at once. list must be
     * non-null because its entries are copied into jobTypeList. allJobs and jobResult are stored
     * as given, and jobResult may be null.
     */
    public JobDisposeDialog(@NonNull Context context, @StyleRes int themeResId,IMJobResult jobResult,IMJob currentJob,List<IMJob> allJobs,List<JobTypeListBean.DataBean.ListBean> list) {
        super(context, themeResId);
        this.currentJob=currentJob;
        this.jobResult=jobResult;
        this.jobType=currentJob.getJobType();
        this.jobId=currentJob.getId();
        // Computed once here, so a change to the job's state after construction is not reflected.
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,排班,确认排班")
                && !AppUtils.isFinishJob(currentJob.getState());//已结束的作业不能排班
        this.allJobs=allJobs;
        this.context=context;
        jobTypeList.addAll(list);
    }

    //设置取消按钮的显示内容和监听
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier label, but the listener is always replaced, so passing a
        // null listener turns the callback off.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    //设置确定按钮的显示内容和监听
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same contract as setNoOnclickListener, for the confirm button.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_compose);

        //按空白处不能取消
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, this class never dismisses the dialog itself; the caller's
        // yes and no listeners have to do it.
        setCancelable(false);
        // initView must run first because initData and the network callbacks write into the views
        // it looks up. initEvent runs last so its no-privilege changes override the labels that
        // initData set from yesStr and noStr.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        tv_main =  findViewById(R.id.tv_main);
        tv_sub =  findViewById(R.id.tv_sub);
        tv_shixi =  findViewById(R.id.tv_shixi);
        lin_main_dropdown =  findViewById(R.id.lin_main_dropdown);
        lin_sub_dropdown =  findViewById(R.id.lin_sub_dropdown);
        lin_shixi_dropdown =  findViewById(R.id.lin_shixi_dropdown);
        recycler_compose =  findViewById(R.id.recycler_compose);
        lin_sub_dropdown_xueyin = findViewById(R.id.lin_sub_dropdown_xueyin);
        lin_sub_dropdown_suiyin = findViewById(R.id.lin_sub_dropdown_suiyin);

        lin_sub_dropdown_dudao = findViewById(R.id.lin_sub_dropdown_dudao);

        tv_sub_xueyin = findViewById(R.id.tv_sub_xueyin);
        tv_sub_suiyin = findViewById(R.id.tv_sub_suiyin);

        tv_sub_dudao = findViewById(R.id.tv_sub_dudao);
        iv_dudao_name = findViewById(R.id.iv_dudao_name);
        iv_dudao_drop = findViewById(R.id.iv_dudao_drop);
        ll_xueyin = findViewById(R.id.ll_xueyin);
        ll_suiyin = findViewById(R.id.ll_suiyin);
        ll_dudao = findViewById(R.id.ll_dudao);

        lin_main_dropdown.setOnClickListener(this);
        lin_sub_dropdown.setOnClickListener(this);
        lin_shixi_dropdown.setOnClickListener(this);
        lin_sub_dropdown_xueyin.setOnClickListener(this);
        lin_sub_dropdown_suiyin.setOnClickListener(this);
        iv_dudao_drop.setOnClickListener(this);
        iv_dudao_name.setOnClickListener(this);

        // 学引、随引引航员
        if ("1".equals(UserCacheManager.getStationParamBean().getResult().getLearnPilotShow()) ) {
            ll_xueyin.setVisibility(View.VISIBLE);
            ll_suiyin.setVisibility(View.VISIBLE);
        } else {
            ll_xueyin.setVisibility(View.GONE);
            ll_suiyin.setVisibility(View.GONE);
        }
        // 督导引航员
        if ("1".equals(UserCacheManager.getStationParamBean().getResult().getDudaoPilotShow()) ) {
            ll_dudao.setVisibility(View.VISIBLE);
        } else {
            ll_dudao.setVisibility(View.GONE);
        }
        // With no job types the ticket list stays hidden and adapter stays null.
        if (jobTypeList.size()==0){
            recycler_compose.setVisibility(View.GONE);
        }else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recycler_compose.setLayoutManager(mLayoutManager);
            // The callback gets the tapped position in jobTickentList. It clears every ticket's
            // check flag and then sets only that one, so exactly one ticket is marked.
            adapter =new JobDisposeAdapter(context, new JobDisposeAdapter.selectCheck() {
                @Override
                public void selectCheck(int position) {
                    for (int i=0;i<jobTickentList.size();i++){
                        jobTickentList.get(i).setCheck(false);
                    }
                    jobTickentList.get(position).setCheck(true);
                    // jobId and jobType are switched to the chosen ticket before setPiloterData,
                    // so anything it triggers (including the recommendation request) sees the
                    // chosen ticket's jobId and jobType.
                    jobId=jobTickentList.get(position).getJobId();
                    jobType=jobTickentList.get(position).getJobType();
                    setPiloterData(position);
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();


                }
            },jobTypeList);
            recycler_compose.setAdapter(adapter);
        }
    }

    private void initData() {
        // getData returns at once and its response comes later, so this fillPilotView only shows
        // the empty role lists. The loaded pilots are drawn by setPiloterData when the response
        // arrives.
        getData();
        fillPilotView();

        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }else {
            yes.setVisibility(View.GONE);
        }
        if (noStr != null) {
            no.setText(noStr);
        }else {
            no.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The check reads tv_main, not main. Every path that sets main also writes
                    // tv_main, so an empty text means no main pilot was chosen, loaded or
                    // recommended. Example: a ticket whose type 1 entry has an empty name leaves
                    // tv_main blank, and confirming stops here.
                    if (TextUtils.isEmpty(tv_main.getText().toString())){
                        ToastUtils.showLongToast("请选择主引");
                        return;
                    }
                    // This compares main against every sub, xueyin and suiyin entry;
                    // hasMulPilot covers all roles but is not called in this class.
                    if (isMainAlsoAssistant()){
                        ToastUtils.showLongToast("主引航员与副引航员不能是同一人");
                        return;
                    }
                        // Nothing is sent from here; the request is only put together when
                        // getRequest is called.
                        yesOnclickListener.onYesOnclick();

                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        // Without the privilege the confirm button is hidden, the no button gets a fixed label,
        // and the main, sub and shixi rows stop responding. The xueyin, suiyin and dudao controls
        // keep the listeners that initView set.
        if (!hasPrivilege){
            yes.setVisibility(View.GONE);
            no.setText("关闭");
            lin_main_dropdown.setOnClickListener(null);
            lin_sub_dropdown.setOnClickListener(null);
            lin_shixi_dropdown.setOnClickListener(null);
        }
    }

    /**
     * 取消按钮被点击了的回调接口
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮被点击了的回调接口
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    /**
     * Returns the live object, so changes the caller makes show up in getRequest and in the next
     * fillPilotView.
     */
    public PilotDispose getMain() {
        return main;
    }
    /**
     * Builds the request from the current role state in the order main, sub, shixi, xueyin,
     * suiyin, dudao. Every entry's job_id is overwritten with getJobIdByType, including entries
     * loaded from a ticket with their own job_id. The entries are the dialog's own PilotDispose
     * objects, so later edits in the dialog also change them.
     */
    public DisposeRequest getRequest(){
        DisposeRequest request=new DisposeRequest();
        // main is only ever replaced by a new PilotDispose, so it is never null here and the main
        // entry is always added, even when no pilot was chosen.
        if (main!=null){
            main.setJob_id(getJobIdByType());
            request.getList().add(main);
        }
        if (sub!=null){
            for (PilotDispose dispose:sub){
                dispose.setJob_id(getJobIdByType());
                request.getList().add(dispose);
            }
        }
        if (shixi!=null){
            for (PilotDispose dispose:shixi){
                dispose.setJob_id(getJobIdByType());
                request.getList().add(dispose);
            }
        }
        if (xueyin!=null){
            for (PilotDispose dispose:xueyin){
                dispose.setJob_id(getJobIdByType());
                request.getList().add(dispose);
            }
        }
        if (suiyin!=null){
            for (PilotDispose dispose:suiyin){
                dispose.setJob_id(getJobIdByType());
                request.getList().add(dispose);
            }
        }
        // dudao is added only when its pilot id is not the empty string. The dudao clear icon sets
        // the id to "", so a cleared dudao is left out.
        if (null != dudao && !"".equals(dudao.getPilot_id())){
            dudao.setJob_id(getJobIdByType());
            request.getList().add(dudao);
        }

        // jobId and type are set only when present. With an empty jobId or a jobType of 0, the
        // request keeps whatever defaults DisposeRequest has.
        if (!TextUtils.isEmpty(jobId)){
            request.setJobId(jobId);
        }
        if (jobType!=0){
            request.setType(jobType);
        }
        return request;
    }

    /**
     * 排班中是否有重复的引航员，包括对应实习引航员
     */
    public boolean hasMulPilot() {
        // Collects pilot ids role by role and returns true at the first id already seen; main and
        // dudao take part too. Example: main "A", sub ["B"], shixi ["A"] adds A and B, then meets
        // A again in shixi and returns true. When every id is distinct it walks all six roles and
        // returns false.
        List<String> pilotIds = new ArrayList<>();
        if (null != main) {
            if (pilotIds.contains(main.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(main.getPilot_id());
            }
        }
        for (PilotDispose tmp : sub) {
            if (pilotIds.contains(tmp.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(tmp.getPilot_id());
            }
        }
        for (PilotDispose tmp : shixi) {
            if (pilotIds.contains(tmp.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(tmp.getPilot_id());
            }
        }
        for (PilotDispose tmp : xueyin) {
            if (pilotIds.contains(tmp.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(tmp.getPilot_id());
            }
        }
        for (PilotDispose tmp : suiyin) {
            if (pilotIds.contains(tmp.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(tmp.getPilot_id());
            }
        }
        if (null != dudao) {
            if (pilotIds.contains(dudao.getPilot_id())) {
                return true;
            } else {
                pilotIds.add(dudao.getPilot_id());
            }
        }
        return false;
    }

    /**
     * Requests the candidate pilots for jobId and appends them to piloterPeople. In this class it
     * runs only from getData's success path, after the ticket pilots are loaded.
     */
    public void getJobPilotList(){
    IMJobServiceImpl.getJobPilotList(jobId, new CallListHandler<PiloterPerson>() {
        @Override
        public void onSuccess(PagableResponse<PiloterPerson> response) {
            // An error with a non-empty message shows a toast and adds nothing. The pickers then
            // find no candidates and show their own toasts.
            if (response.getError()!=null && !TextUtils.isEmpty(response.getError().getMessage())) {
                ToastUtils.showLongToast("获取引航员错误：" + response.getError().getMessage());
            } else {
                piloterPeople.addAll(response.getList());
            }
        }
    });
}

    @Override
    public void onClick(View v) {
        // The default label shares the main case, so a click from any view not listed below opens
        // the main picker.
        switch (v.getId()) {
            case R.id.lin_main_dropdown:
            default:
                selectMainPilot();
                break;
            case R.id.lin_sub_dropdown:
                selectSubPilot();
                break;
            case R.id.lin_shixi_dropdown:
                selectShixiPilot();
                break;
            case R.id.lin_sub_dropdown_xueyin:
                selectXueyinPilot();
                break;
            case R.id.lin_sub_dropdown_suiyin:
                selectSuiyinPilot();
                break;
            case R.id.iv_dudao_drop:
                selectDudaoPilot();
                break;
            // Tapping the dudao name icon clears dudao in place and shows the drop icon again. Its
            // pilot id becomes "", which keeps it out of getRequest.
            case R.id.iv_dudao_name:
                tv_sub_dudao.setText("");
                iv_dudao_name.setVisibility(View.GONE);
                iv_dudao_drop.setVisibility(View.VISIBLE);
                dudao.setJob_id("");
                dudao.setPilot_id("");
                dudao.setPilot_name("");
                break;
        }
    }

    /**
     * Single-choice picker for the main pilot, offering pilots whose level is neither 8 nor 9.
     * Each item rewrites main's fields in place, removes the previous main's trainee partner from
     * shixi, and adds the new main's partner.
     */
    void selectMainPilot(){
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                .setTitle("请选择主引航员").setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.setCancel("取消", new OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                dialog.dismiss();
            }
        });
        List<PiloterPerson> piloterPeople2=new ArrayList<>();
        for (int i=0;i<piloterPeople.size();i++){
            if (piloterPeople.get(i).getLevel()!=8 && piloterPeople.get(i).getLevel()!=9){
                piloterPeople2.add(piloterPeople.get(i));
            }
        }
        // The sheet is built before this check but is shown only when at least one candidate
        // remains.
        if (piloterPeople2.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲主引航员");
            return;
        }
        for (PiloterPerson pair : piloterPeople2) {
            dialog.addSheetItem(pair.getName(), SheetItemColor.Blue,
                    new OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            tv_main.setText(pair.getName());
                            main.setJob_id(getJobIdByType());
                            main.setPilot_id(pair.getId());
                            // removeMainPartner must run before mainPilotId changes, because it
                            // finds the previous main by that id. Example: main A has partner P in
                            // shixi; choosing B removes P, then sets mainPilotId to B and appends
                            // B's partner if B has one.
                            removeMainPartner();
                            mainPilotId=pair.getId();
                            main.setPilot_name(pair.getName());
                            main.setType(1);

                            // getPractice() must be non-null. A non-empty practice name means the
                            // pilot brings a partner, who is appended to shixi as type 9 if not
                            // already there.
                            if (!TextUtils.isEmpty(pair.getPractice().getName()) && !hasShixiPilot(pair.getPractice().getId())){

                            PiloterPerson pi=new PiloterPerson();
                            pi.setId(pair.getPractice().getId());
                            pi.setName(pair.getPractice().getName());
                            pi.setLevel(pair.getPractice().getLevel());
                            pi.setState(pair.getPractice().getState());

                                // This copy is discarded the next time selectShixiPilot opens,
                                // since that method clears the list and rebuilds it from the
                                // levels and from shixi.
                                piloterPeopleshixi.add(pi);

                            PilotDispose d=new PilotDispose();
                                d.setJob_id(getJobIdByType());
                                d.setPilot_id(pair.getPractice().getId());
                                d.setPilot_name(pair.getPractice().getName());
                                d.setType(9);
                                shixi.add(d);
                            }

                            fillPilotView();
                        }
                    });
        }
        dialog.show();
    }

    public int getJobType() {
        return jobType;
    }

        /**
         * Redraws every role from the fields. Each name is prefixed with a comma and the first
         * character is then dropped. Example: sub names "X" and "Y" give ",X,Y", then "X,Y"; an
         * empty list writes "". The dudao row shows the drop icon when its name is empty and the
         * name icon otherwise.
         */
        void fillPilotView() {
            if (null != main) {
                tv_main.setText(main.getPilot_name());
            }

            if (null != sub) {
                String subNames = "";
                for (PilotDispose tmp : sub) {
                    subNames += "," + tmp.getPilot_name();
                }
                if (sub.size()==0){
                    tv_sub.setText(subNames);
                }else {
                    tv_sub.setText(subNames.substring(1));
                }

            }

            if (null != shixi) {
                String shixiNames = "";
                for (PilotDispose tmp : shixi) {
                    shixiNames += "," + tmp.getPilot_name();
                }
                if (shixi.size()==0){
                    tv_shixi.setText(shixiNames);
                }else {
                    tv_shixi.setText(shixiNames.substring(1));
                }

            }

            if (null != xueyin) {
                String xueyinNames = "";
                for (PilotDispose tmp : xueyin) {
                    xueyinNames += "," + tmp.getPilot_name();
                }
                if (xueyin.size()==0){
                    tv_sub_xueyin.setText(xueyinNames);
                }else {
                    tv_sub_xueyin.setText(xueyinNames.substring(1));
                }
            }

            if (null != suiyin) {
                String suiyinNames = "";
                for (PilotDispose tmp : suiyin) {
                    suiyinNames += "," + tmp.getPilot_name();
                }
                if (suiyin.size()==0){
                    tv_sub_suiyin.setText(suiyinNames);
                }else {
                    tv_sub_suiyin.setText(suiyinNames.substring(1));
                }
            }

            if (null != dudao) {
                tv_sub_dudao.setText(dudao.getPilot_name());
                if (StringUtil.isEmpty(dudao.getPilot_name())) {
                    iv_dudao_drop.setVisibility(View.VISIBLE);
                    iv_dudao_name.setVisibility(View.GONE);
                }else {
                    iv_dudao_drop.setVisibility(View.GONE);
                    iv_dudao_name.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Multi-choice picker for sub pilots, using the same level filter as the main picker.
     * Confirming replaces sub with the selection as type 2 entries and adds each missing trainee
     * partner to shixi. Cancelling leaves sub untouched.
     */
    private void selectSubPilot() {

        List<PiloterPerson> piloterPeople2=new ArrayList<>();
        for (int i=0;i<piloterPeople.size();i++){
            if (piloterPeople.get(i).getLevel()!=8 && piloterPeople.get(i).getLevel()!=9){
                piloterPeople2.add(piloterPeople.get(i));
            }
        }
        if (piloterPeople2.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲副/协引航员");
            return;
        }
        final JobMultiPilotDialog dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, piloterPeople2, sub);
        dialog.setTitle("请选择副引航员");
        dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // sub is rebuilt from the selection. Partners of pilots dropped from sub stay in
                // shixi until the shixi picker removes them.
                sub.clear();
                List<PiloterPerson> results = dialog.getSelectedPilot();
                for (PiloterPerson person : results) {
                    PilotDispose dispose = new PilotDispose();
                    dispose.setJob_id(getJobIdByType());
                    dispose.setPilot_id(person.getId());
                    dispose.setPilot_name(person.getName());
                    dispose.setType(2);
                    sub.add(dispose);

                    // Each selected person's getPractice() must be non-null. When the partner's
                    // name is non-empty its id must be non-null too, because equals is called on
                    // it below.
                    if (!TextUtils.isEmpty(person.getPractice().getName())){

                        // 对应的实习引航员尚未在实习列表中时才加入
                        boolean exists = false;
                        for (PilotDispose d:shixi){
                            if (person.getPractice().getId().equals(d.getPilot_id())){
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                                PiloterPerson pi=new PiloterPerson();
                                pi.setId(person.getPractice().getId());
                                pi.setName(person.getPractice().getName());
                                pi.setLevel(person.getPractice().getLevel());
                                pi.setState(person.getPractice().getState());

                                piloterPeopleshixi.add(pi);

                                PilotDispose d=new PilotDispose();
                                d.setJob_id(getJobIdByType());
                                d.setPilot_id(person.getPractice().getId());
                                d.setPilot_name(person.getPractice().getName());
                                d.setType(9);
                                shixi.add(d);
                        }
                    }
                }
                fillPilotView();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as selectSubPilot, for xueyin: same candidate filter, entries of type 7, and a
     * trainee partner added to shixi only when not already there.
     */
    private void selectXueyinPilot() {

        List<PiloterPerson> piloterPeople2=new ArrayList<>();
        for (int i=0;i<piloterPeople.size();i++){
            if (piloterPeople.get(i).getLevel()!=8 && piloterPeople.get(i).getLevel()!=9){
                piloterPeople2.add(piloterPeople.get(i));
            }
        }
        if (piloterPeople2.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲学引引航员");
            return;
        }
        final JobMultiPilotDialog dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, piloterPeople2, xueyin);
        dialog.setTitle("请选择学引航员");
        dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                xueyin.clear();
                for (PiloterPerson person : dialog.getSelectedPilot()) {
                    PilotDispose dispose = new PilotDispose();
                    dispose.setJob_id(getJobIdByType());
                    dispose.setPilot_id(person.getId());
                    dispose.setPilot_name(person.getName());
                    dispose.setType(7);
                    xueyin.add(dispose);

                    if (!TextUtils.isEmpty(person.getPractice().getName())){

                        // 对应的实习引航员尚未在实习列表中时才加入
                        boolean exists = false;
                        for (PilotDispose d:shixi){
                            if (person.getPractice().getId().equals(d.getPilot_id())){
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                                PiloterPerson pi=new PiloterPerson();
                                pi.setId(person.getPractice().getId());
                                pi.setName(person.getPractice().getName());
                                pi.setLevel(person.getPractice().getLevel());
                                pi.setState(person.getPractice().getState());

                                piloterPeopleshixi.add(pi);

                                PilotDispose d=new PilotDispose();
                                d.setJob_id(getJobIdByType());
                                d.setPilot_id(person.getPractice().getId());
                                d.setPilot_name(person.getPractice().getName());
                                d.setType(9);
                                shixi.add(d);
                        }
                    }
                }
                fillPilotView();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as selectSubPilot, for suiyin, with entries of type 6.
     */
    private void selectSuiyinPilot() {

        List<PiloterPerson> piloterPeople2=new ArrayList<>();
        for (int i=0;i<piloterPeople.size();i++){
            if (piloterPeople.get(i).getLevel()!=8 && piloterPeople.get(i).getLevel()!=9){
                piloterPeople2.add(piloterPeople.get(i));
            }
        }
        if (piloterPeople2.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲随引引航员");
            return;
        }
        final JobMultiPilotDialog dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, piloterPeople2, suiyin);
        dialog.setTitle("请选择随引引航员");
        dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                suiyin.clear();
                for (PiloterPerson person : dialog.getSelectedPilot()) {
                    PilotDispose dispose = new PilotDispose();
                    dispose.setJob_id(getJobIdByType());
                    dispose.setPilot_id(person.getId());
                    dispose.setPilot_name(person.getName());
                    dispose.setType(6);
                    suiyin.add(dispose);

                    if (!TextUtils.isEmpty(person.getPractice().getName())){

                        // 对应的实习引航员尚未在实习列表中时才加入
                        boolean exists = false;
                        for (PilotDispose d:shixi){
                            if (person.getPractice().getId().equals(d.getPilot_id())){
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                                PiloterPerson pi=new PiloterPerson();
                                pi.setId(person.getPractice().getId());
                                pi.setName(person.getPractice().getName());
                                pi.setLevel(person.getPractice().getLevel());
                                pi.setState(person.getPractice().getState());

                                piloterPeopleshixi.add(pi);

                                PilotDispose d=new PilotDispose();
                                d.setJob_id(getJobIdByType());
                                d.setPilot_id(person.getPractice().getId());
                                d.setPilot_name(person.getPractice().getName());
                                d.setType(9);
                                shixi.add(d);
                        }
                    }
                }
                fillPilotView();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-choice picker for the dudao pilot, type 10. Each item writes into the existing dudao
     * object and shows the name icon in place of the drop icon. When the chosen pilot has a named
     * partner, the partner is appended to shixi as type 9.
     */
    private void selectDudaoPilot() {
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder()
                .setTitle("请选择督导引航员").setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.setCancel("取消", new OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                dialog.dismiss();
            }
        });
        // Unlike the other pickers, no level filter is applied here; every pilot in piloterPeople
        // is offered.
        List<PiloterPerson> piloterPeople2=new ArrayList<>();
        for (int i=0;i<piloterPeople.size();i++){
            piloterPeople2.add(piloterPeople.get(i));
        }
        if (piloterPeople2.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲引航员");
            return;
        }
        for (PiloterPerson pair : piloterPeople2) {
            dialog.addSheetItem(pair.getName(), SheetItemColor.Blue,
                    new OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            tv_sub_dudao.setText(pair.getName());
                            iv_dudao_drop.setVisibility(View.GONE);
                            iv_dudao_name.setVisibility(View.VISIBLE);
                            dudao.setJob_id(getJobIdByType());
                            dudao.setPilot_id(pair.getId());
                            dudao.setPilot_name(pair.getName());
                            dudao.setType(10);

                            if (!TextUtils.isEmpty(pair.getPractice().getName())){

                                PiloterPerson pi=new PiloterPerson();
                                pi.setId(pair.getPractice().getId());
                                pi.setName(pair.getPractice().getName());
                                pi.setLevel(pair.getPractice().getLevel());
                                pi.setState(pair.getPractice().getState());

                                piloterPeopleshixi.add(pi);

                                PilotDispose d=new PilotDispose();
                                d.setJob_id(getJobIdByType());
                                d.setPilot_id(pair.getPractice().getId());
                                d.setPilot_name(pair.getPractice().getName());
                                d.setType(9);
                                shixi.add(d);
                            }

                            fillPilotView();

                        }
                    });
        }
        dialog.show();
    }

    /**
     * Multi-choice picker for shixi, drawn from piloterPeopleshixi. Cancelling leaves shixi
     * unchanged.
     */
    private void selectShixiPilot() {
        // The shixi candidate list is rebuilt with level 8 or 9 pilots plus the trainees already
        // in shixi, so partners appended by the other pickers stay selectable.
        piloterPeopleshixi.clear();
        for (int i=0;i<piloterPeople.size();i++){
            if (piloterPeople.get(i).getLevel()==9 || piloterPeople.get(i).getLevel()==8){
                piloterPeopleshixi.add(piloterPeople.get(i));
            }
        }
        for (PilotDispose d : shixi) {
            boolean listed = false;
            for (PiloterPerson p : piloterPeopleshixi) {
                if (TextUtils.equals(p.getId(), d.getPilot_id())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                // Trainees known only from shixi get just an id and a name, with level and state
                // left unset.
                PiloterPerson pi = new PiloterPerson();
                pi.setId(d.getPilot_id());
                pi.setName(d.getPilot_name());
                piloterPeopleshixi.add(pi);
            }
        }
        if (piloterPeopleshixi.size()<=0){
            ToastUtils.showLongToast("当前暂无空闲实习引航员");
            return;
        }
        final JobMultiPilotDialog dialog = new JobMultiPilotDialog(getContext(), R.style.MyDialog, piloterPeopleshixi, shixi);
        dialog.setTitle("请选择实习引航员");
        dialog.setYesOnclickListener("确定", new JobMultiPilotDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The selection replaces shixi completely, so partners added through main, sub,
                // xueyin, suiyin or dudao are removed if they are unchecked.
                shixi.clear();
                for (PiloterPerson person : dialog.getSelectedPilot()) {
                    PilotDispose dispose = new PilotDispose();
                    dispose.setJob_id(getJobIdByType());
                    dispose.setPilot_id(person.getId());
                    dispose.setPilot_name(person.getName());
                    dispose.setType(9);
                    shixi.add(dispose);
                }
                fillPilotView();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new JobMultiPilotDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Compares against mainPilotId, not main's own id. selectMainPilot, setPiloterData and
     * sElectPiloter set the two together. Example: mainPilotId "A" with suiyin holding "A" returns
     * true; shixi and dudao are not checked.
     */
    private boolean isMainAlsoAssistant() {
        List<PilotDispose> assistants = new ArrayList<>(sub);
        assistants.addAll(xueyin);
        assistants.addAll(suiyin);
        for (PilotDispose d : assistants) {
            if (TextUtils.equals(mainPilotId, d.getPilot_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant membership test on shixi by pilot id, used by the main picker before it
     * appends a partner.
     */
    private boolean hasShixiPilot(String pilotId) {
        for (PilotDispose d : shixi) {
            if (TextUtils.equals(pilotId, d.getPilot_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the current main in piloterPeople by mainPilotId and, if that pilot has a named
     * partner, removes every shixi entry with the partner's id. The matching candidate's
     * getPractice() must be non-null. When mainPilotId is not among the candidates, nothing is
     * removed.
     */
    private void removeMainPartner() {
        for (PiloterPerson old : piloterPeople) {
            if (TextUtils.equals(mainPilotId, old.getId()) && !TextUtils.isEmpty(old.getPractice().getName())) {
                // Walks backward so that removing an entry does not shift the ones still to be
                // checked. Example: shixi [P, Q, P] loses index 2, then index 0, leaving [Q].
                for (int i = shixi.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(old.getPractice().getId(), shixi.get(i).getPilot_id())) {
                        shixi.remove(i);
                    }
                }
            }
        }
    }

    /**
     * For jobType 1, 2 or 3, returns the jobId of jobResult's arrival, move or leave part.
     * Example: jobType 2 with a non-null move part returns that part's jobId. A null jobResult, a
     * missing part or any other type returns "". jobType follows the chosen ticket, so this id
     * changes when the ticket does.
     */
    private String getJobIdByType() {
        if (jobType == 1) {
            if (jobResult != null && jobResult.getArrival() != null) {
                return jobResult.getArrival().getJobId();
            }
        } else if (jobType == 2) {
            if (jobResult != null && jobResult.getMove() != null) {
                return jobResult.getMove().getJobId();
            }
        } else if (jobType == 3) {
            if (jobResult != null && jobResult.getLeave() != null) {
                return jobResult.getLeave().getJobId();
            }
        }
        return "";
    }

    /**
     * Returns true when any job in allJobs has the given type and state 6, and false for an empty
     * list.
     */
    public boolean isStateCancel(int type) {
        for (int i= 0; i < allJobs.size(); i++) {
           if (type == allJobs.get(i).getJobType()){
               if (6 == allJobs.get(i).getState()) {
                   return true;
               }
           }
        }
        return false;
    }

    /**
     * Same scan as isStateCancel, but for state 5. Example: allJobs holding one type 1 job in
     * state 5 gives true for type 1 and false for type 2.
     */
    public boolean isStateComplete(int type) {
        for (int i= 0; i < allJobs.size(); i++) {
            if (type == allJobs.get(i).getJobType()){
                if (5 == allJobs.get(i).getState()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Fetches the tickets for the current job's prediction id, keeps them all, loads the pilots of
     * the matching ticket, and then asks for candidates.
     */
    public void getData(){
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService dockingService = retrofit.create(FeeInterfaceService.class);

        Call<JobDisposeBean> call = dockingService.getJobParamsList( currentJob.getPredictionId(), UserCacheManager.getToken());
        call.enqueue(new Callback<JobDisposeBean>() {
            @Override
            public void onResponse(Call<JobDisposeBean> call, final Response<JobDisposeBean> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        // The response body must be non-null. Its list replaces dataList and is
                        // appended to jobTickentList.
                        dataList = response.body().getList();

                        // Every ticket is kept so the selector can switch tickets; the pilots of
                        // the first ticket whose jobId equals the current job's id are loaded.
                        // Each list entry must have a non-null jobId.
                        jobTickentList.addAll(dataList);
                        for (int i=0;i<jobTickentList.size();i++){
                            if (jobTickentList.get(i).getJobId().equals(currentJob.getId())){
                                setPiloterData(i);
                                break;
                            }
                        }
                    }
                    // Runs whether or not a ticket matched, so candidates load either way. With no
                    // match, setPiloterData is not called and no recommendation is requested.
                    getJobPilotList();

                }
            }

            @Override
            public void onFailure(Call<JobDisposeBean> call, Throwable throwable) {
                // Only a toast is shown. The role lists stay empty and getJobPilotList is not
                // called, so every picker reports that there are no candidates.
                ToastUtils.showLongToast(throwable.toString());
            }
        });
    }

    /**
     * position must be a valid index in jobTickentList, and that ticket's pilot list must be
     * non-null. Entries are routed by type: 1 to main, 2 to sub, 7 to xueyin, 6 to suiyin, 9 to
     * shixi, 10 to dudao. When several entries share type 1 or 10, the last one wins.
     */
    public void setPiloterData(int position) {
        // The four lists are cleared and main and dudao start empty; they are filled only from a
        // type 1 or type 10 entry of the ticket.
        sub.clear();
        xueyin.clear();
        suiyin.clear();
        shixi.clear();
        main=new PilotDispose();
        mainPilotId="";
        dudao=new PilotDispose();
        // The views are reset before the loop, so roles the ticket does not mention end up blank.
        tv_main.setText("");
        tv_sub_dudao.setText("");
        iv_dudao_drop.setVisibility(View.VISIBLE);
        iv_dudao_name.setVisibility(View.GONE);
        // An empty pilot list goes to the else branch below, which blanks every row.
        if (jobTickentList.get(position).getPilotList().size() > 0) {
            String sub1 = "";
            String shixi1 = "";
            String xueyin1 = "";
            String suiyin1 = "";
            for (int j = 0; j < jobTickentList.get(position).getPilotList().size(); j++) {
                if (jobTickentList.get(position).getPilotList().get(j).getType() == 1) {
                    if (!TextUtils.isEmpty(jobTickentList.get(position).getPilotList().get(j).getPilot_name())) {
                        tv_main.setText(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                    } else {
                        tv_main.setText("");
                    }

                    // main takes only the pilot id and name from the entry. The sub, xueyin,
                    // suiyin and shixi entries also copy the row id and job_id.
                    main.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                    mainPilotId=jobTickentList.get(position).getPilotList().get(j).getPilot_id();
                    main.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                    main.setType(1);
                } else {
                    if (jobTickentList.get(position).getPilotList().get(j).getType() == 2) {
                         // Names are appended here with no separator. Example: sub entries "X" and
                         // "Y" show as "XY" until fillPilotView redraws the row as "X,Y".
                         sub1 = sub1 + jobTickentList.get(position).getPilotList().get(j).getPilot_name();
                        PilotDispose dispose = new PilotDispose();
                        dispose.setId(jobTickentList.get(position).getPilotList().get(j).getId());
                        dispose.setJob_id(jobTickentList.get(position).getPilotList().get(j).getJob_id());
                        dispose.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                        dispose.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                        dispose.setType(2);
                        sub.add(dispose);
                    } else {
                        if (jobTickentList.get(position).getPilotList().get(j).getType() == 7) {
                            xueyin1 = xueyin1 + jobTickentList.get(position).getPilotList().get(j).getPilot_name();
                            PilotDispose dispose = new PilotDispose();
                            dispose.setId(jobTickentList.get(position).getPilotList().get(j).getId());
                            dispose.setJob_id(jobTickentList.get(position).getPilotList().get(j).getJob_id());
                            dispose.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                            dispose.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                            dispose.setType(7);
                            xueyin.add(dispose);
                        } else {
                            if (jobTickentList.get(position).getPilotList().get(j).getType() == 6) {
                                suiyin1 = suiyin1 + jobTickentList.get(position).getPilotList().get(j).getPilot_name();
                                PilotDispose dispose = new PilotDispose();
                                dispose.setId(jobTickentList.get(position).getPilotList().get(j).getId());
                                dispose.setJob_id(jobTickentList.get(position).getPilotList().get(j).getJob_id());
                                dispose.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                                dispose.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                                dispose.setType(6);
                                suiyin.add(dispose);
                            } else {
                                if (jobTickentList.get(position).getPilotList().get(j).getType() == 9) {
                                    shixi1 = shixi1 + jobTickentList.get(position).getPilotList().get(j).getPilot_name();
                                    PilotDispose dispose = new PilotDispose();
                                    dispose.setId(jobTickentList.get(position).getPilotList().get(j).getId());
                                    dispose.setJob_id(jobTickentList.get(position).getPilotList().get(j).getJob_id());
                                    dispose.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                                    dispose.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                                    dispose.setType(9);
                                    shixi.add(dispose);
                                } else if (jobTickentList.get(position).getPilotList().get(j).getType() == 10) {
                                    if (!TextUtils.isEmpty(jobTickentList.get(position).getPilotList().get(j).getPilot_name())) {
                                        tv_sub_dudao.setText(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                                    } else {
                                        tv_sub_dudao.setText("");
                                    }

                                    dudao.setPilot_id(jobTickentList.get(position).getPilotList().get(j).getPilot_id());
                                    dudao.setPilot_name(jobTickentList.get(position).getPilotList().get(j).getPilot_name());
                                    dudao.setType(10);
                                    // The icons follow the text just written, so an entry with an
                                    // empty name leaves the drop icon showing.
                                    if (StringUtil.isEmpty(tv_sub_dudao.getText().toString())) {
                                        iv_dudao_drop.setVisibility(View.VISIBLE);
                                        iv_dudao_name.setVisibility(View.GONE);
                                    } else {
                                        iv_dudao_drop.setVisibility(View.GONE);
                                        iv_dudao_name.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An entry of any other type blanks the dudao text and writes
                                    // out the main name and the names gathered so far. The totals
                                    // are written again after the loop.
                                    tv_main.setText(main.getPilot_name());
                                    tv_sub.setText(sub1);
                                    tv_sub_xueyin.setText(xueyin1);
                                    tv_sub_suiyin.setText(suiyin1);
                                    tv_sub_dudao.setText("");
                                    tv_shixi.setText(shixi1);
                                    iv_dudao_drop.setVisibility(View.VISIBLE);
                                    iv_dudao_name.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            // The totals written after the loop replace whatever an earlier other-type entry wrote
            // to these four rows; tv_main and tv_sub_dudao are not rewritten here.
            tv_sub.setText(sub1);
            tv_shixi.setText(shixi1);
            tv_sub_xueyin.setText(xueyin1);
            tv_sub_suiyin.setText(suiyin1);
        }else{
            // With no pilots on the ticket, main becomes a new empty object, which then triggers
            // the recommendation below. dudao has already been reset above.
            main=new PilotDispose();
            tv_main.setText("");
            tv_sub.setText("");
            tv_shixi.setText("");
            tv_sub_xueyin.setText("");
            tv_sub_suiyin.setText("");
            tv_sub_dudao.setText("");
            iv_dudao_drop.setVisibility(View.VISIBLE);
            iv_dudao_name.setVisibility(View.GONE);
        }
        // The recommendation is requested only with the privilege and only when main ends with an
        // empty name. That covers both a ticket with no pilots and a type 1 entry whose name is
        // empty.
        if (hasPrivilege){
            if (!TextUtils.isEmpty(main.getPilot_name())){
                // 已有排班信息
            }else {
                // 无排班信息，智能推荐引航员
                sElectPiloter();
            }
        }
    }

    /**
     * Requests a recommendation for jobId from the biz base URL, not the one getData uses. On a
     * valid result it writes the main pilot into main and mainPilotId and replaces sub and shixi
     * only when their lists are non-empty. xueyin, suiyin and dudao are left alone, and the rows
     * are redrawn.
     */
    public void sElectPiloter() {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl());
        IMJobService jobService = retrofit.create(IMJobService.class);
        Call<AutoBean> call = jobService.getAutoList(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<AutoBean>() {
            @Override
            public void onResponse(Call<AutoBean> call, final Response<AutoBean> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        autoBean = response.body();
                        // The body and its result must be non-null. A valid result always shows
                        // the toast, even when it carries no main pilot name; in that case only
                        // fillPilotView runs.
                        if (autoBean.getResult().isValid()){
                            ToastUtils.showLongToast("已为您智能推荐引航员");
                            if (autoBean.getResult().getMainPilot() != null) {
                                if (!TextUtils.isEmpty(autoBean.getResult().getMainPilot().getName())) {
                                    tv_main.setText(autoBean.getResult().getMainPilot().getName());
                                    main.setJob_id(getJobIdByType());
                                    main.setPilot_id(autoBean.getResult().getMainPilot().getId());
                                    mainPilotId = autoBean.getResult().getMainPilot().getId();
                                    main.setPilot_name(autoBean.getResult().getMainPilot().getName());
                                    main.setType(1);

                                    // getSubPilot and getPracticePilot must both be non-null,
                                    // since size() is called on them. Example: an empty sub list
                                    // with practice list [P] keeps the loaded sub entries and
                                    // replaces shixi with P as type 9.
                                    if (autoBean.getResult().getSubPilot().size()>0) {
                                        sub.clear();
                                        for (AutoBean.ResultBean.SubPilotBean subPilotBean : autoBean.getResult().getSubPilot()) {
                                            PilotDispose dispose = new PilotDispose();
                                            dispose.setJob_id(getJobIdByType());
                                            dispose.setPilot_id(subPilotBean.getId());
                                            dispose.setPilot_name(subPilotBean.getName());
                                            dispose.setType(2);
                                            sub.add(dispose);
                                        }
                                    }if (autoBean.getResult().getPracticePilot().size()>0) {
                                        // Recommended trainees replace shixi outright, so partners
                                        // added earlier by a picker are dropped and none are
                                        // derived from the recommended sub pilots.
                                        shixi.clear();
                                        for (AutoBean.ResultBean.PracticePilotBean practicePilotBean : autoBean.getResult().getPracticePilot()) {
                                            PilotDispose dispose = new PilotDispose();
                                            dispose.setJob_id(getJobIdByType());
                                            dispose.setPilot_id(practicePilotBean.getId());
                                            dispose.setPilot_name(practicePilotBean.getName());
                                            dispose.setType(9);
                                            shixi.add(dispose);
                                        }
                                    }
                                }
                            }
                            // Runs for every valid result, so rows that setPiloterData wrote
                            // without separators are redrawn in the comma-joined form.
                            fillPilotView();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<AutoBean> call, Throwable throwable) {
                // A failed request is only logged, and the dialog keeps whatever setPiloterData
                // loaded.
                Log.e("自动排班",throwable.toString());
            }
        });
    }

}
