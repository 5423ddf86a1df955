/*
 * Shows the ship name passed in the launching intent and, when the chakan view is tapped, opens
 * VisaShowFeeActivity_ with the intent's visaId and then closes itself. The views are bound by the
 * DialogActivity_ subclass before AfterViews runs.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.visa.VisaShowFeeActivity_;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dialog)
public class DialogActivity extends Activity {
    @ViewById
    TextView chakan,shipName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void AfterViews() {
        String shipNames=getIntent().getStringExtra("shipName");
        shipName.setText(shipNames);

    }
    @Click(R.id.chakan)
    public void chakan() {
        // The visaId is read only when the view is tapped. A missing extra gives null, and null is
        // still stored under the visaId key.
        String visaId=getIntent().getStringExtra("visaId");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("visaId",visaId);
        ActivityHelper.openActivity(DialogActivity.this, VisaShowFeeActivity_.class,map);
        // Closing here means that backing out of the fee screen does not return to this dialog.
        finish();

    }

}
