/*
 * Shows a job's details from a JSON string passed as the content extra. Tapping wozhidaole closes
 * the dialog and confirms the job through IMJobServiceImpl. AfterViews fills the text views and
 * stores predictionId and type, which wozhidaole later reads.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dialog_paiban)
public class DialogActivity_paiban extends Activity {
    @ViewById
    TextView shipName,jobType,zhufuyin,startPoint,endPoint,jobTime,userName,tugName,wozhidaole;
    /**
     * Both stay null unless AfterViews parses them. While either is null or empty, no confirmation
     * is sent.
     */
    private String predictionId,type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void AfterViews() {
        String content = getIntent().getStringExtra("content");
        try{
            // The views are filled in order, so a failure partway keeps the earlier views filled.
            // Later views, predictionId and type are then left untouched.
            JSONObject jsonObject = JSONObject.parseObject(content);
            shipName.setText(jsonObject.getString("shipName"));
            zhufuyin.setText(jsonObject.getString("zhufuyin"));
            startPoint.setText(jsonObject.getString("startPoint"));
            endPoint.setText(jsonObject.getString("endPoint"));
            jobTime.setText(jsonObject.getString("jobTime"));
            tugName.setText(jsonObject.getString("tugName"));
            userName.setText(jsonObject.getString("userName"));

            predictionId=jsonObject.getString("predictionId");
            type=jsonObject.getString("jobType");

            // Only the values "1", "2" and "3" choose a label and matching background. For
            // example, jobType "2" selects the type2 background. Any other value leaves the
            // jobType view as the layout defines it.
            if ("1".equals(jsonObject.getString("jobType"))) {
                jobType.setText("进港");
                jobType.setBackgroundResource(R.drawable.im_job_item_type1_bg);
            } else if ("2".equals(jsonObject.getString("jobType"))) {
                jobType.setText("移泊");
                jobType.setBackgroundResource(R.drawable.im_job_item_type2_bg);
            } else if ("3".equals(jsonObject.getString("jobType"))) {
                jobType.setText("出港");
                jobType.setBackgroundResource(R.drawable.im_job_item_type3_bg);
            }


        }catch (Exception ex){
            // missing or malformed content leaves the dialog unfilled
        }

    }

    @Click(R.id.wozhidaole)
    public void wozhidaole() {
        finish();
        // TextUtils.isEmpty is true for null as well as for an empty string, so both values must
        // be present.
        if (!TextUtils.isEmpty(predictionId) && !TextUtils.isEmpty(type)) {
            // The result is not acted on; only the request is sent.
            IMJobServiceImpl.confirmJob(predictionId, type, new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {

                }
            });
        }

    }

}
