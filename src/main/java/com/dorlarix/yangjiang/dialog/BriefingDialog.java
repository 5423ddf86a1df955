/*
 * Shows a briefing prompt whose content depends on a flag. When the flag is true, it shows the
 * briefing image and a view button that opens the given URL in WebActivity_. When it is false, it
 * shows a placeholder image and text and hides that button. Both action views log a named event
 * through BuriedpointUtils and then dismiss. Cancelling is left at the Dialog defaults.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.HashMap;
import java.util.Map;

public class BriefingDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout check;

    private RelativeLayout roger;

    /**
     * Kept as an Activity because it is passed to Glide and to ActivityHelper.showActivity.
     */
    private Activity context;

    private LinearLayout ll_briefing;

    private ImageView briefing_image;

    private TextView no_briefing;
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();

    private String url;
    /**
     * Chosen by the caller. It picks which image and views init shows, and when false the view
     * button and its URL are unreachable.
     */
    private boolean isType;

    public BriefingDialog(Activity context, int themeResId, String url,boolean isType) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
        this.isType = isType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_briefing);
        init();
    }

    public void init() {
        check = findViewById(R.id.check);
        roger = findViewById(R.id.roger);
        ll_briefing = findViewById(R.id.ll_briefing);
        briefing_image = findViewById(R.id.briefing_image);
        no_briefing = findViewById(R.id.no_briefing);

        check.setOnClickListener(this);
        roger.setOnClickListener(this);

        // When false, check is hidden, so roger is the only clickable action.
        if (!isType) {
            Glide.with(context)
                    .load(R.mipmap.wujianbao)
                    .into(briefing_image);
            check.setVisibility(View.GONE);
            ll_briefing.setVisibility(View.GONE);
            no_briefing.setVisibility(View.VISIBLE);
        }else {
            Glide.with(context)
                    .load(R.mipmap.jianbao_icon)
                    .into(briefing_image);
            check.setVisibility(View.VISIBLE);
            ll_briefing.setVisibility(View.VISIBLE);
            no_briefing.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check:
                // The map passes the url, a type of "1" and a fixed title to WebActivity_. The
                // event is logged after the activity start and before this dialog dismisses.
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                map.put("type", "1");
                map.put("name", "明日简报");
                ActivityHelper.showActivity(context, WebActivity_.class, map);
                buriedpointUtils.getBuriedpoint(context,"home_pilotArrangement");
                dismiss();
                break;
            case R.id.roger:
                buriedpointUtils.getBuriedpoint(context,"pilotArrangement_skip");
                dismiss();
                break;
        }
    }
}
