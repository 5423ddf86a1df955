/*
 * Shows a job notice for a ship built from a ScheduingBean, with a mode string that picks which
 * section of the layout appears. onCreate fills the ship, tug, pilot, route and time fields and
 * maps the job type code to a label and background. It also maps the ship's attached epidemic flag
 * to an icon, text and color, then shows or hides the time and scheduling sections by mode. The
 * acknowledge button dismisses and, when the job id and type are known, confirms the job and
 * requests job and visa lists. The details button opens a web page for the attached ship.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.bean.ScheduingBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.visa.VisaServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

public class SchedulingDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept as an Activity because Glide and ActivityHelper both take it in this class.
     */
    Activity context;
    TextView warning_circle_txt,userName;
    TextView warning_circle_lookover,wozhidaole,zhufuyin;
    TextView jobType,time_title,time_info,scheduling_title,tugName;
    TextView startPoint,jobTime,endPoint,shipName;
    ImageView warning_circle_image;
    LinearLayout scheduling_info,ll_warning_circle;
    RelativeLayout rl_warning;
    /**
     * Flag copied from the bean's ShipAttached. The values -3, 2 and 1 each select an icon and
     * color below, and any other value leaves the layout's defaults.
     */
    private int epidemicType;
    private String epidemicText;
    String content;
    /**
     * type holds the job type code and predictionId the job id; both are read from the bean and
     * reused by onClick. isType is the display mode passed to the constructor.
     */
    private String type,predictionId,isType;
    private ScheduingBean scheduingBean;

    public SchedulingDialog(Activity context, int themeResId,ScheduingBean scheduingBean,String isType) {
        super(context, themeResId);
        this.context=context;
        // The bean passed in replaces this new instance on the next line, so the caller's object
        // is what the dialog reads.
        this.scheduingBean=new ScheduingBean();
        this.scheduingBean=scheduingBean;
        this.isType=isType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_paiban);
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);    //添加动画
        shipName = findViewById(R.id.shipName);
        jobType = findViewById(R.id.jobType);
        zhufuyin = findViewById(R.id.zhufuyin);
        startPoint = findViewById(R.id.startPoint);
        jobTime = findViewById(R.id.jobTime);
        endPoint = findViewById(R.id.endPoint);
        userName = findViewById(R.id.userName);
        tugName = findViewById(R.id.tugName);
        wozhidaole = findViewById(R.id.wozhidaole);
        time_title = findViewById(R.id.time_title);
        time_info = findViewById(R.id.time_info);
        scheduling_title = findViewById(R.id.scheduling_title);
        scheduling_info = findViewById(R.id.scheduling_info);
        rl_warning=findViewById(R.id.rl_warning);
        warning_circle_image=findViewById(R.id.warning_circle_image);
        warning_circle_txt=findViewById(R.id.warning_circle_txt);
        warning_circle_lookover=findViewById(R.id.warning_circle_lookover);
        wozhidaole.setOnClickListener(this);
        warning_circle_lookover.setOnClickListener(this);
        // Any exception while filling fields ends this block early and is dropped. The mode
        // handling after the catch still runs, using whatever fields were set by then.
        try{
        shipName.setText(scheduingBean.getShipName());
        zhufuyin.setText(scheduingBean.getZhufuyin());
        startPoint.setText(scheduingBean.getStartPoint());
        endPoint.setText(scheduingBean.getEndPoint());
        jobTime.setText(scheduingBean.getJobTime());
        tugName.setText(scheduingBean.getTugName());
        userName.setText(scheduingBean.getUserName());
        predictionId = scheduingBean.getPredictionId();
        type = scheduingBean.getJobType();
            // Codes 1, 2, 3, 4 and 6 get a label, and code 6 reuses the type-1 background. Any
            // other code keeps the layout's text and background.
            if ("1".equals(type)) {
                jobType.setText("进港");
                jobType.setBackgroundResource(R.drawable.im_job_item_type1_bg);
            } else if ("2".equals(type)) {
                jobType.setText("移泊");
                jobType.setBackgroundResource(R.drawable.im_job_item_type2_bg);
            } else if ("3".equals(type)) {
                jobType.setText("出港");
                jobType.setBackgroundResource(R.drawable.im_job_item_type3_bg);
            } else if ("4".equals(type)) {
                jobType.setText("锚泊");
                jobType.setBackgroundResource(R.drawable.im_job_item_type4_bg);
            } else if ("6".equals(type)) {
                jobType.setText("过驳");
                jobType.setBackgroundResource(R.drawable.im_job_item_type1_bg);
            }
        // With no ShipAttached, the red icon and a not-submitted notice are shown and the details
        // button is hidden, so onClick's details case runs only when ShipAttached exists.
        if (scheduingBean.getShipAttached() != null){
            epidemicType=scheduingBean.getShipAttached().getFlag();
            epidemicText=scheduingBean.getShipAttached().getDanger();
            if (-3==epidemicType){
                Glide.with(context).load(R.mipmap.system_select).into(warning_circle_image);
                warning_circle_txt.setText(epidemicText);
                warning_circle_txt.setTextColor(context.getResources().getColor(R.color.color_417505));
            }else if (2==epidemicType){
                Glide.with(context).load(R.mipmap.warning_circle1).into(warning_circle_image);
                warning_circle_txt.setText(epidemicText);
                warning_circle_txt.setTextColor(context.getResources().getColor(R.color.color_FF901C));
            }else if (1==epidemicType){
                Glide.with(context).load(R.mipmap.warning_circle2).into(warning_circle_image);
                warning_circle_txt.setText(epidemicText);
                warning_circle_txt.setTextColor(context.getResources().getColor(R.color.color_D0021B));
            }
        }else{
            Glide.with(context).load(R.mipmap.warning_circle2).into(warning_circle_image);
            warning_circle_txt.setText("防疫报告未提交");
            warning_circle_txt.setTextColor(context.getResources().getColor(R.color.color_D0021B));
            warning_circle_lookover.setVisibility(View.GONE);
        }
        }catch (Exception e){

        }
        // Mode 1 shows only the time section and mode 2 only the scheduling section, each with its
        // layout text. Modes 3 and 4 reuse time_info for a message, and mode 5 reuses
        // scheduling_title. Any other mode leaves visibility as the layout sets it.
        if ("1".equals(isType)) {
            time_title.setVisibility(View.VISIBLE);
            time_info.setVisibility(View.VISIBLE);
            scheduling_title.setVisibility(View.GONE);
            scheduling_info.setVisibility(View.GONE);
        } else if ("2".equals(isType)) {
            time_title.setVisibility(View.GONE);
            time_info.setVisibility(View.GONE);
            scheduling_title.setVisibility(View.VISIBLE);
            scheduling_info.setVisibility(View.VISIBLE);
        } else if ("3".equals(isType)) {
            //取消作业
            time_title.setVisibility(View.VISIBLE);
            scheduling_title.setVisibility(View.GONE);
            time_info.setVisibility(View.VISIBLE);
            scheduling_info.setVisibility(View.GONE);
            // Example: job type "3" gives the outgoing label from onJobType followed by the
            // cancelled suffix.
            time_info.setText(onJobType(String.valueOf(type))+"作业已取消");

        } else if ("4".equals(isType)) {
            //主引已更新
            scheduling_title.setVisibility(View.GONE);
            time_title.setVisibility(View.VISIBLE);
            scheduling_info.setVisibility(View.GONE);
            time_info.setVisibility(View.VISIBLE);
            time_info.setText("主引已更新为：" + scheduingBean.getNewPilotName());

        }else if ("5".equals(isType)){
            //取消拖轮
            time_title.setVisibility(View.GONE);
            time_info.setVisibility(View.GONE);
            scheduling_title.setVisibility(View.VISIBLE);
            // An empty tug name gives the plain tug-cancelled text; otherwise a string resource is
            // shown.
            if (TextUtils.isEmpty(scheduingBean.getTugName())){
                scheduling_title.setText("您的拖轮作业已取消");
            }else{
                scheduling_title.setText(context.getResources().getText(R.string.dialog_paiban_scheduling));
            }
            scheduling_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Map<String, String> param;
        switch (view.getId()) {
            case R.id.wozhidaole:
                // The dialog is dismissed before the requests are sent, so it closes whether or
                // not they succeed.
                dismiss();
                if (!TextUtils.isEmpty(predictionId) && !TextUtils.isEmpty(type)) {
                    // The success callback is empty, so the confirmation result is not used here.
                    IMJobServiceImpl.confirmJob(predictionId, type, new CallHandler<Boolean>() {
                        @Override
                        public void onSuccess(Response<Boolean> result) {

                        }
                    });
                    // Both list requests get null as their last argument, so nothing in this
                    // dialog handles their results.
                    VisaServiceImpl.getNotFinishedJobList(1,30,null);
                    VisaServiceImpl.queryVisaFormList("","",null);
                }
                break;
            case R.id.warning_circle_lookover:
                //点击查看详情
                param = new HashMap<>();
                // The web page receives type "5", the attached ship's MMSI and isflag "1" as
                // string parameters.
                param.put("type", "5");
                param.put("shipMmsi", scheduingBean.getShipAttached().getAttachedMmsi());
                param.put("isflag", "1");
                ActivityHelper.showActivity(context, WebActivity_.class, param);
                break;
        }
    }

    /**
     * Returns the same labels onCreate sets for codes 1, 2, 3, 4 and 6, or null for anything else.
     * type must not be null, since equals is called on it.
     */
    public String onJobType(String type){
        if (type.equals("1")){
            return "进港";
        }else if (type.equals("2")){
            return "移泊";
        }else if (type.equals("3")){
            return "出港";
        }else if (type.equals("4")){
            return "锚泊";
        }else if (type.equals("6")){
            return "过驳";
        }else{
            return null;
        }
    }
}
