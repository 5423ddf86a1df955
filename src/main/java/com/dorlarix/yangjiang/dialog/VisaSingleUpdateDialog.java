/*
 * Displays a read-only summary of one visa update record passed in as an UpdateVisaBean. The
 * constructor stores the bean. onCreate sets the slide animation, loads the cached job-type list
 * from SQLiteUtils and then calls initView, which binds each field and fills it from the bean. The
 * job-type list must be loaded before initView because it turns the numeric job type into its
 * display text. The only action offered is the submit button, which just dismisses the dialog.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.UpdateVisaBean;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.view.CenterTextView;

import java.util.ArrayList;
import java.util.List;

public class VisaSingleUpdateDialog extends Dialog {
    private Button bt_submit;
    private TextView tv_shipsname;
    private TextView tv_e_shipsname;
    private TextView tv_place;
    private TextView tv_length;
    private TextView tv_companyname;
    private TextView tv_time;
    private TextView tv_jobtype;
    private TextView tv_pilot;
    private CenterTextView content;
    /**
     * The constructor argument replaces this instance, so the field can still be null; initView
     * checks for that.
     */
    private UpdateVisaBean updateVisaBean = new UpdateVisaBean();
    private Context context;
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    public VisaSingleUpdateDialog(@NonNull Context context, int themeResId, UpdateVisaBean updateVisaBean) {
        super(context, themeResId);
        this.context = context;
        this.updateVisaBean = updateVisaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_visasingle_update);
        Window dialogWindow = getWindow();
        //设置动画
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Cache entry 15 is read with a Gson TypeToken for the job-type list. When it is absent,
        // the list stays empty and is still passed to JobTypeSelectutils.jobType below.
        if (SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType())!=null){
        jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()));}
        initView();
    }
    public void initView() {
        tv_shipsname = (TextView)findViewById(R.id.tv_shipsname);
        tv_e_shipsname = (TextView)findViewById(R.id.tv_e_shipsname);
        tv_place = (TextView)findViewById(R.id.tv_place);
        tv_length = (TextView)findViewById(R.id.tv_length);
        tv_companyname = (TextView)findViewById(R.id.tv_companyname);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_jobtype = (TextView)findViewById(R.id.tv_jobtype);
        tv_pilot = (TextView)findViewById(R.id.tv_pilot);
        content = (CenterTextView)findViewById(R.id.content);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no bean, the views keep their layout defaults and only the dismiss button works.
        if (updateVisaBean==null){
            return;
        }
        tv_shipsname.setText(updateVisaBean.getShipName());
        tv_e_shipsname.setText(updateVisaBean.getShipEname());
        // Route and size are each joined into one line. For example, start "A" and end "B" give
        // "A-B", and ship length 120 with draught 8 gives "120/8".
        tv_place.setText(updateVisaBean.getStartPoint()+"-"+updateVisaBean.getEndPoint());
        tv_length.setText(updateVisaBean.getShipLong()+"/"+updateVisaBean.getDraught());
        tv_companyname.setText(updateVisaBean.getAgentName());
        tv_time.setText(updateVisaBean.getJobTime());
        // getJobType() must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The same number picks both the background drawable and the label
        // text.
        tv_jobtype.setBackgroundResource(JobTypeSelectutils.jobTypeDrawable(Integer.parseInt(updateVisaBean.getJobType())));
        tv_jobtype.setText(JobTypeSelectutils.jobType(Integer.parseInt(updateVisaBean.getJobType()),jobTypeList));
        tv_pilot.setText(updateVisaBean.getPilotName());
        content.setText(updateVisaBean.getContent());
    }
}
