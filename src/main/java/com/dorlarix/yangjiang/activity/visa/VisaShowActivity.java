/*
 * Shows one visa record read-only. Once the views are bound, afterView reads the "visaId" extra
 * and http_getVisaById fetches the record as a Gson JsonObject through Retrofit. The response then
 * fills text views, radio buttons and two images from its properties. Numbers are trimmed with df
 * and times are re-rendered from fullFormat to showFormat, with a per-field fallback when parsing
 * fails. visaPicUrl carries the picture URL from the response to a later tap, where showPic hands
 * it to ImagePagerActivity, while open and close toggle the showHide section.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.JsonUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity(R.layout.activity_visa_show)
public class VisaShowActivity extends BaseActivity {

    /**
     * Pattern the server's time strings are parsed with; text that does not match it makes parse
     * throw, and each caller catches that and shows the raw string.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Display form is the 24-hour time as four digits with no separator, then day/month, so a time
     * of 09:30 starts with "0930".
     */
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");

    /**
     * At most two decimals with trailing zeros dropped, so 12.50 shows as "12.5", 8.0 as "8" and
     * 3.456 as "3.46".
     */
    DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Assigned by id in VisaShowActivity_.onViewChanged before afterView runs, so they are null
     * until a layout has been set.
     */
    @ViewById
    ImageView captain_sign, visa_pic;

    @ViewById
    TextView agent_name, back_draught, chn_name, comment, end_time, front_draught, gross_ton,
            imo_no, mmsi_no, nationality, net_ton, ship_long, ship_wide, start_time, tv_start, tv_end,
            open, close;

    @ViewById
    RadioButton job_type1, job_type2, job_type3, trade_type1, trade_type2;

    @ViewById
    LinearLayout showHide;

    /**
     * Set from the response's "visa_pic" property; it stays null until a successful response
     * arrives, so a tap before then passes a list holding null to the pager.
     */
    String visaPicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new Retrofit client on each call, using HttpUrl's base URL and Gson conversion, and
     * queues the lookup with the cached token. The call is asynchronous, and on Android Retrofit
     * delivers the callbacks on the main thread, which is why onResponse can touch views directly.
     */
    void http_getVisaById(String id) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
        FeeInterfaceService interfaceService = retrofit.create(FeeInterfaceService.class);
        Call<JsonObject> call = interfaceService.getVisaById(id, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("visaId查询请求成功", response.toString());
                // A non-2xx status or an empty body leaves every view at its layout default, and
                // no toast is shown in that case.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null) {
                        agent_name.setText(JsonUtil.getProperty(jsonObject, "agent_name"));
                        // Numeric properties go through Double.parseDouble so df can trim them; if
                        // the value cannot be parsed, the exception is caught and the field is
                        // blanked instead of showing raw text.
                        try {
                            back_draught.setText(
                                    df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "back_draught"))));
                        } catch (Exception ignore) {
                            back_draught.setText("");
                        }
                        chn_name.setText(JsonUtil.getProperty(jsonObject, "chn_name"));
                        comment.setText(JsonUtil.getProperty(jsonObject, "comment"));
                        // Parsed with fullFormat and re-rendered with showFormat; if the text does
                        // not fit the full pattern, the unformatted string is shown as received.
                        try {
                            end_time.setText(
                                    showFormat.format(fullFormat.parse(JsonUtil.getProperty(jsonObject, "end_time_abbr"))));
                        } catch (Exception ignore) {
                            end_time.setText(JsonUtil.getProperty(jsonObject, "end_time_abbr"));
                        }
                        try {
                            end_time.setText(
                                    showFormat.format(fullFormat.parse(JsonUtil.getProperty(jsonObject, "end_time_abbr"))));
                        } catch (Exception ignore) {
                            end_time.setText(JsonUtil.getProperty(jsonObject, "end_time_abbr"));
                        }
                        try {
                            front_draught.setText(
                                    df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "front_draught"))));
                        } catch (Exception ignore) {
                            front_draught.setText("");
                        }
                        try {
                            gross_ton.setText(df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "gross_ton"))));
                        } catch (Exception ignore) {
                            gross_ton.setText("");
                        }
                        tv_start.setText(JsonUtil.getProperty(jsonObject, "start_point"));
                        tv_end.setText(JsonUtil.getProperty(jsonObject, "end_point"));
                        imo_no.setText(JsonUtil.getProperty(jsonObject, "imo_no"));
                        // Only the codes "1", "2" and "3" check a button; any other value, null
                        // included, leaves the group as the layout set it.
                        String jobType = JsonUtil.getProperty(jsonObject, "job_type");
                        if ("1".equals(jobType)) {
                            job_type1.setChecked(true);
                        } else if ("2".equals(jobType)) {
                            job_type2.setChecked(true);
                        } else if ("3".equals(jobType)) {
                            job_type3.setChecked(true);
                        }
                        mmsi_no.setText(JsonUtil.getProperty(jsonObject, "mmsi_no"));
                        nationality.setText(JsonUtil.getProperty(jsonObject, "nationality"));
                        try {
                            net_ton.setText(df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "net_ton"))));
                        } catch (Exception ignore) {
                            net_ton.setText("");
                        }
                        // Loads the image asynchronously from the URL in "captain_sign" with no
                        // listener; the cast picks the displayImage overload that takes a
                        // listener.
                        ImageLoader.getInstance().displayImage(JsonUtil.getProperty(jsonObject, "captain_sign"),
                                captain_sign, (SimpleImageLoadingListener) null);
                        try {
                            ship_long.setText(df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "ship_long"))));
                        } catch (Exception ignore) {
                            ship_long.setText("");
                        }
                        try {
                            ship_wide.setText(df.format(Double.parseDouble(JsonUtil.getProperty(jsonObject, "ship_wide"))));
                        } catch (Exception ignore) {
                            ship_wide.setText("");
                        }
                        try {
                            start_time.setText(showFormat
                                    .format(fullFormat.parse(JsonUtil.getProperty(jsonObject, "start_time_abbr"))));
                        } catch (Exception ignore) {
                            start_time.setText(JsonUtil.getProperty(jsonObject, "start_time_abbr"));
                        }
                        // Same rule as job type: only "1" or "2" check a button, and anything else
                        // changes nothing.
                        String tradeType = JsonUtil.getProperty(jsonObject, "trade_type");
                        if ("1".equals(tradeType)) {
                            trade_type1.setChecked(true);

                        } else if ("2".equals(tradeType)) {
                            trade_type2.setChecked(true);
                        }
                        // Kept in a field because showPic needs the URL after this callback has
                        // returned.
                        visaPicUrl = JsonUtil.getProperty(jsonObject, "visa_pic");

                        ImageLoader.getInstance().displayImage(visaPicUrl, visa_pic, (SimpleImageLoadingListener) null);
                    }
                }
            }

            // Reached on transport errors, such as no connection or a body Gson cannot convert.
            // Both the call and the throwable are logged as JSON before a short toast is shown.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("visaId查询请求失败", JSON.toJSONString(call));
                Log.d("visaId查询请求失败", JSON.toJSONString(t));
                Toast.makeText(VisaShowActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Runs once the views are bound, because the subclass calls it at the end of onViewChanged, so
     * the fields the callback writes exist before the request is sent. A missing "visaId" extra
     * passes null to the request.
     */
    @AfterViews
    void afterView() {
        setBack();
        String visaId = getIntent().getStringExtra("visaId");
        http_getVisaById(visaId);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Expands showHide and swaps the open label for close; close() reverses all three
     * visibilities, so exactly one of the two labels is visible after either call.
     */
    @Click(R.id.open)
    void show() {
        showHide.setVisibility(View.VISIBLE);
        open.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
    }

    @Click(R.id.close)
    void close() {
        showHide.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the single visa picture URL in a one-element list so the pager opens it as its first
     * and only page.
     */
    @Click(R.id.visa_pic)
    void showPic() {
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(visaPicUrl);
        Intent intent = new Intent(VisaShowActivity.this, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", imgUrls);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }
}
