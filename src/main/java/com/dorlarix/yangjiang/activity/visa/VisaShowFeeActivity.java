/*
 * Shows one visa record without editing. After the views are bound, afterView reads the "visaId"
 * intent extra and http_getVisaById fetches that record with the cached user token. The callback
 * then copies each JSON property into a text view, radio button or image. Two times are
 * reformatted through fullFormat and showFormat, and the fee through df. The visa picture URL is
 * kept in visaPicUrl so showPic can open it full screen, while close and open collapse and expand
 * the showHide section by swapping which toggle label is visible.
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
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.Tool;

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

@EActivity(R.layout.activity_visa_show_fee) 
public class VisaShowFeeActivity extends BaseActivity {
    @ViewById
    TextView tv_start;
    @ViewById
    TextView tv_end;
    @ViewById
    TextView start_time;
    @ViewById
    TextView	comment;
    @ViewById
    TextView	agent_name;
    @ViewById
    TextView	back_draught;
    @ViewById
    ImageView captain_sign;
    @ViewById
    TextView chn_name;
    @ViewById
    TextView end_time;
    @ViewById
    TextView front_draught;
    @ViewById
    TextView gross_ton;
    @ViewById
    TextView imo_no;
    @ViewById
    RadioButton job_type1;
    @ViewById
    RadioButton job_type2;
    @ViewById
    RadioButton job_type3;
    @ViewById
    TextView mmsi_no;
    @ViewById
    TextView nationality;
    @ViewById
    TextView net_ton;
    @ViewById
    TextView ship_long;
    @ViewById
    TextView ship_wide;
    @ViewById
    RadioButton trade_type1;
    @ViewById
    RadioButton trade_type2;
    @ViewById
    ImageView visa_pic;
    @ViewById
    TextView fee;
    @ViewById
    TextView shipName;
    @ViewById
    LinearLayout showHide;
    @ViewById
    TextView open;
    @ViewById
    TextView close;
    /**
     * Written by the lookup callback and read by showPic; it stays null until a successful
     * response with a body sets it.
     */
    String visaPicUrl;
    
    /**
     * Parses the server's full timestamps; a value that does not match this pattern makes the
     * display fall back to the raw string.
     */
    DateFormat fullFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Display form puts hours and minutes together, then day/month, so 14:30 on the 5th of the 3rd
	 * month shows as "1430 05/03".
	 */
	DateFormat showFormat=new SimpleDateFormat("HHmm dd/MM");
	/**
	 * Drops trailing zeros and keeps at most two decimals, so 12.50 shows as "12.5", 3.0 as "3"
	 * and 3.456 as "3.46".
	 */
	DecimalFormat df=new DecimalFormat("#.##");
    @Override
    public void initData() {
    }

    @Override
    public void initView() {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Fetches one visa by id and fills the screen asynchronously; the views must already be bound,
     * which afterView ensures by calling this after the subclass has bound them.
     */
    void http_getVisaById(String visaId) {
		Tool.getInterface().getVisaById(visaId, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("visaId查询请求成功", response.toString());
                JsonObject _json;
                // A non-2xx status or an empty body leaves every field as the layout set it, with
                // no message to the user; only a transport failure reaches onFailure's toast.
                if (response.isSuccessful()) {
                    _json = response.body();
                    if (null != _json) {
                    	agent_name.setText(JsonUtil.getProperty(_json,"agent_name"));
                    	back_draught.setText(JsonUtil.getProperty(_json, "back_draught"));
                    	chn_name.setText(JsonUtil.getProperty(_json, "chn_name"));
                    	// The chn_name property feeds both chn_name and the shipName header.
                    	shipName.setText(JsonUtil.getProperty(_json, "chn_name"));
                    	comment.setText(JsonUtil.getProperty(_json, "comment"));
                    	// Parse, then reformat; any exception, from a missing or differently
                    	// shaped value, shows the raw property text instead.
                    	try {
							end_time.setText(showFormat.format(fullFormat.parse(JsonUtil.getProperty(_json, "end_time_abbr"))));
						} catch (Exception e) {
							end_time.setText(JsonUtil.getProperty(_json, "end_time_abbr"));
						}
                    	front_draught.setText(JsonUtil.getProperty(_json, "front_draught"));
                    	gross_ton.setText(JsonUtil.getProperty(_json, "gross_ton"));
                    	imo_no.setText(JsonUtil.getProperty(_json, "imo_no"));
                    	// Only "1", "2" or "3" checks a button; any other value, null included,
                    	// leaves all three as the layout set them.
                    	String job_type=JsonUtil.getProperty(_json, "job_type");
                    	if("1".equals(job_type)){
                    		job_type1.setChecked(true);
                    	}else if("2".equals(job_type)){
                    		job_type2.setChecked(true);
                    	}else if("3".equals(job_type)){
                    		job_type3.setChecked(true);
                    	}
                    	
                    	mmsi_no.setText(JsonUtil.getProperty(_json, "mmsi_no"));
                    	nationality.setText(JsonUtil.getProperty(_json, "nationality"));
                    	net_ton.setText(JsonUtil.getProperty(_json, "net_ton"));
                    	ImageLoader.getInstance().displayImage(JsonUtil.getProperty(_json,"captain_sign"),captain_sign,(SimpleImageLoadingListener)null);
                    	ship_long.setText(JsonUtil.getProperty(_json, "ship_long"));
                    	ship_wide.setText(JsonUtil.getProperty(_json, "ship_wide"));
                    	tv_start.setText(JsonUtil.getProperty(_json, "start_point"));
                    	tv_end.setText(JsonUtil.getProperty(_json, "end_point"));
                    	try {
							start_time.setText(showFormat.format(fullFormat.parse(JsonUtil.getProperty(_json, "start_time_abbr"))));
						} catch (Exception e) {
							start_time.setText(JsonUtil.getProperty(_json, "start_time_abbr"));
						}
                    	// Same mapping for the two trade_type buttons; values other than "1" and
                    	// "2" check neither.
                    	String trade_type=JsonUtil.getProperty(_json, "trade_type");
                    	if("1".equals(trade_type)){
                    		trade_type1.setChecked(true);
                    	}else if("2".equals(trade_type)){
                    		trade_type2.setChecked(true);
                    	}
                    	// A missing or non-numeric fee makes parseDouble throw, and the field is
                    	// cleared rather than showing the raw text.
                    	try {
                    		fee.setText(df.format(Double.parseDouble(JsonUtil.getProperty(_json, "fee"))));
						} catch (Exception e) {
							fee.setText("");
						}
                    	
                    	visaPicUrl=JsonUtil.getProperty(_json,"visa_pic");
                    	ImageLoader.getInstance().displayImage(visaPicUrl,visa_pic,(SimpleImageLoadingListener)null);
                    	
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Serializes the call and the throwable with fastjson for the debug log before the
                // toast; the screen keeps its unfilled layout.
                Log.d("visaId查询请求失败", JSON.toJSONString(call));
                Log.d("visaId查询请求失败", JSON.toJSONString(t));
                Toast.makeText(VisaShowFeeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Runs once the views are bound; setBack is called first, then the "visaId" extra goes to the
     * lookup, and a missing extra passes null on.
     */
    @AfterViews
    void afterView(){
    	setBack();
    	http_getVisaById(getIntent().getStringExtra("visaId"));
    }
   
    /**
     * Collapses the detail section and shows only the open label, so exactly one toggle label is
     * visible at a time.
     */
    @Click(R.id.close)
    void close(){
    	showHide.setVisibility(View.GONE);
    	close.setVisibility(View.GONE);
    	open.setVisibility(View.VISIBLE);
    }
    
    /**
     * Reverse of close: expands the section and swaps the labels back.
     */
    @Click(R.id.open)
    void show(){
    	showHide.setVisibility(View.VISIBLE);
    	open.setVisibility(View.GONE);
    	close.setVisibility(View.VISIBLE);
    }
    
    /**
     * Opens ImagePagerActivity with a one-item list at index 0; if tapped before the lookup
     * succeeds, that item is null.
     */
    @Click(R.id.visa_pic)
    void showPic(){
        ArrayList<String> imagePic = new ArrayList<>();
        imagePic.add(visaPicUrl);
        Intent intent_look = new Intent(VisaShowFeeActivity.this, ImagePagerActivity.class);
        intent_look.putStringArrayListExtra("image_urls", imagePic);
        intent_look.putExtra("image_index", 0);
        startActivity(intent_look);
    }
}
