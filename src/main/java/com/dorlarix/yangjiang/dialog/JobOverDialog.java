/*
 * Shows a finished job's ship name and total fee taken from a JSON string, plus a link to its visa
 * page. The constructor parses the JSON once, and onCreate reads the fields from it. Tapping the
 * view link opens the visa web page with the visa id and ship certificate, then closes the dialog.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JsonUtil;

import java.util.HashMap;

public class JobOverDialog extends Dialog {
    TextView shipName,chakan,tv_totalFees;
    String ship_cnm,visaId,visapic,totalFees,extra;
    Gson gson = new Gson();
    JsonObject object = new JsonObject();
    Activity context;

    public JobOverDialog(Activity context, int theme,String extra) {
        super(context, theme);
        this.context=context;
        // Parsing happens at construction, so malformed JSON fails here with Gson's exception
        // before the dialog is shown.
        object = gson.fromJson(extra,JsonObject.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_dialog);

        shipName = (TextView) findViewById(R.id.shipName);
        tv_totalFees = (TextView) findViewById(R.id.tv_totalFees);
        chakan = (TextView) findViewById(R.id.chakan);

        ship_cnm = JsonUtil.getProperty(object,"shipName");
        visaId = JsonUtil.getProperty(object,"visaId");
        visapic= JsonUtil.getProperty(object,"ship_certificate");
        totalFees = JsonUtil.getProperty(object,"totalFees");
        // The fee string is shown as received, only prefixed with the ¥ sign.
        tv_totalFees.setText("¥" + totalFees);
        shipName.setText(ship_cnm);

        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same extras the invoice dialog's row tap sends, so the visa page
                // gets the same two keys.
                HashMap<String,String> map = new HashMap<>();
                map.put("visaId",visaId);
                map.put("visapic",visapic);
                ActivityHelper.showActivity(context, VisaWebActivity_.class,map);
                // Dismissing after the launch keeps the dialog from still covering the screen when
                // the user comes back.
                dismiss();
            }
        });
    }

}
