/*
 * Lists fee records as selectable rows and lets the user recalculate and resubmit one record's
 * charge through popups. addAllData replaces the rows; onBindViewHolder fills each row and wires
 * its tick toggles, which keep a running fee total and pass it and the chosen ids to FeeActivity.
 * Tapping a row opens an edit popup whose widgets build the shared req body; each edit calls
 * changeFeiyong, and a successful reply refreshes the shown fee and unlocks submitting. Submitting
 * opens a confirm popup, and confirming calls submitUpdate, which sends req and asks the activity
 * to query again on success. The popup fields, req, isType and feiyongSeq are shared adapter
 * state, so they always refer to the most recently opened popup.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.visa.VisaShowActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeeAdapter  extends RecyclerView.Adapter {

    /**
     * Rows being shown. Row objects are also changed in place (isChoose), so a row's tick state
     * survives when its view is recycled and bound again.
     */
    private List<JsonObject> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Edit popup opened by the last row tap. Its content view is held in view, which changeFeiyong
     * and submitUpdate read widgets from.
     */
    PopupLayout popupLayout;
    /**
     * Confirm popup shown from the edit popup's submit button, with its content held in
     * view_confirm.
     */
    PopupLayout popupLayout_confirm;
    View view;
    View view_confirm;
    private FeeActivity context;
    /**
     * Submit gate: while true, the submit button only shows a toast. Only a successful
     * recalculation response sets it to false, and nothing shown sets it back to true.
     */
    private boolean isType=true;

    /**
     * Running total of totalFees over ticked rows, pushed to the activity after each toggle.
     */
    double sum = 0;
    /**
     * Body for the recalculation and update calls. It is rebuilt on each row tap and replaced by
     * the server result after each successful recalculation.
     */
    JsonObject req = new JsonObject();
    /**
     * Number of the most recent recalculation request. Responses carrying an older number are
     * ignored.
     */
    private int feiyongSeq = 0;

    /**
     * Lets the caller seed or reset the running total the tick handlers add to and subtract from.
     */
    public void setSum(double sum) {
        this.sum = sum;
    }

    public FeeAdapter(FeeActivity context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and resets the activity's shown sum to 0. The adapter's own running total
     * changes only through setSum or the tick handlers.
     */
    public void addAllData(List<JsonObject> list){
        this.list.clear();
        context.setSum(0);
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_datalist_fee_jifei_layout,parent,false));
    }

    /**
     * 获取屏幕宽度
     */
    private int getWidth(){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;//密度
        Log.e("ltx","density:"+density);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        Log.e("ltx","widthPixels:"+widthPixels+",heightPixels:"+heightPixels);
        // Returns the screen width converted by FeeActivity.px2dip. Callers subtract 30 or 60 from
        // it to size the popups.
        return(FeeActivity.px2dip(context,widthPixels));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final JsonObject obj = list.get(position);
        vh.id.setText(JsonUtil.getProperty(obj, "id"));
        vh.shipName.setText(JsonUtil.getProperty(obj, "shipName"));
        vh.totalFees.setText(JsonUtil.getProperty(obj, "totalFees"));
        vh.agentName.setText(JsonUtil.getProperty(obj, "agentName"));
        vh.tradeTypeName.setText(JsonUtil.getProperty(obj, "tradeTypeName"));
        vh.rateStr.setText(JsonUtil.getProperty(obj, "rateStr"));
        // Rounds tonnage to two decimals. For example, "12.345" becomes 1234.5, then rounds to
        // 1235, and shows as 12.35.
        vh.shipNetT.setText(""+Math.round(Double.parseDouble(obj.get("shipNetT").getAsString())*100)/100.0);
        vh.agentName.setText(JsonUtil.getProperty(obj, "agentName"));
        vh.jobTimeStr.setText(JsonUtil.getProperty(obj, "jobTimeStr"));
        // Shows exactly one job-type label for "1", "2" or "3", and hides all three for any other
        // value.
        switch (JsonUtil.getProperty(obj, "jobType")){
            case "1":
                vh.jobType1.setVisibility(View.VISIBLE);
                vh.jobType2.setVisibility(View.GONE);
                vh.jobType3.setVisibility(View.GONE);
                break;
            case "2":
                vh.jobType1.setVisibility(View.GONE);
                vh.jobType2.setVisibility(View.VISIBLE);
                vh.jobType3.setVisibility(View.GONE);
                break;
            case "3":
                vh.jobType1.setVisibility(View.GONE);
                vh.jobType2.setVisibility(View.GONE);
                vh.jobType3.setVisibility(View.VISIBLE);
                break;
            default:
                vh.jobType1.setVisibility(View.GONE);
                vh.jobType2.setVisibility(View.GONE);
                vh.jobType3.setVisibility(View.GONE);
        }

        // A value of "0" means the night flag is set. The popup and req use the same 0 = on, 1 =
        // off encoding.
        if("0".equals(JsonUtil.getProperty(obj, "isNight"))){
            vh.ye.setVisibility(View.VISIBLE);
        }else{
            vh.ye.setVisibility(View.GONE);
        }
        if("0".equals(JsonUtil.getProperty(obj, "isHoliday"))){
            vh.jia.setVisibility(View.VISIBLE);
        }else{
            vh.jia.setVisibility(View.GONE);
        }
        // Tick state comes from the row object, not the holder, so a recycled view never keeps a
        // previous row's tick.
        if("true".equals(JsonUtil.getProperty(obj, "isChoose"))){
            vh.duihao.setVisibility(View.VISIBLE);
            vh.noduihao.setVisibility(View.GONE);
        }else{
            vh.noduihao.setVisibility(View.VISIBLE);
            vh.duihao.setVisibility(View.GONE);
        }

        // Ticking a row adds its shown fee to the total and passes the id and row to the
        // activity's id list with "add".
        vh.noduihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.duihao.setVisibility(View.VISIBLE);
                vh.noduihao.setVisibility(View.GONE);
                try {
                    // If the fee text does not parse, nothing is added. For example, with sum 100
                    // and fee "150.5", sum becomes 250.5.
                    Double d = Double.parseDouble(vh.totalFees.getText().toString());
                    sum += d;
                } catch (Exception e){
                    sum += 0;
                }
                context.setSum(sum);
                context.changeIdList("add", vh.id.getText().toString(), obj);
                // Stored as the string "true" because the bind step compares against that string.
                obj.addProperty("isChoose", "true");
            }
        });

        // Unticking reverses the tick: it subtracts the same parsed fee and removes the id with
        // "rm". For example, 250.5 goes back to 100.
        vh.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.duihao.setVisibility(View.GONE);
                vh.noduihao.setVisibility(View.VISIBLE);
                try {
                    Double d = Double.parseDouble(vh.totalFees.getText().toString());
                    sum -= d;
                } catch (Exception e){
                    sum += 0;
                }
                context.setSum(sum);
                context.changeIdList("rm", vh.id.getText().toString(), obj);
                obj.addProperty("isChoose", "false");
            }
        });

        final List<String> picArr = new ArrayList<>();
        picArr.add(JsonUtil.getProperty(obj, "visaPic"));
        // Opens the visa screen for this row, passing its visaId as an extra.
        vh.qian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("visaId", obj.getAsJsonObject().get("visaId").getAsString());
                ActivityHelper.showActivity(context, VisaShowActivity_.class, map);
            }
        });

        final ArrayList<String> picArrDun = new ArrayList<>();
        picArrDun.add(JsonUtil.getProperty(obj, "shipCertificate"));
        // Opens the image pager with a single URL, the row's ship certificate.
        vh.dun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示图片
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", picArrDun);
                context.startActivity(intent);
            }
        });
        // Opens the edit popup for this row. The popup is filled from the holder's views, not the
        // JSON, so it matches what the row shows.
        vh.item.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view = View.inflate(context, R.layout.layout_left, null);
                popupLayout = PopupLayout.init(context, view);
                // A fresh body is built for this popup. Bumping the sequence makes any reply still
                // pending from an earlier popup count as stale.
                req = new JsonObject();
                feiyongSeq++;
                ((TextView)view.findViewById(R.id.pop_shipName)).setText(vh.shipName.getText());
                if(vh.jobType1.getVisibility()==View.VISIBLE){
                    ((TextView)view.findViewById(R.id.jobType1)).setVisibility(View.VISIBLE);
                }else {
                    ((TextView)view.findViewById(R.id.jobType1)).setVisibility(View.GONE);
                }
                if(vh.jobType2.getVisibility()==View.VISIBLE){
                    ((TextView)view.findViewById(R.id.jobType2)).setVisibility(View.VISIBLE);
                }else {
                    ((TextView)view.findViewById(R.id.jobType2)).setVisibility(View.GONE);
                }
                if(vh.jobType3.getVisibility()==View.VISIBLE){
                    ((TextView)view.findViewById(R.id.jobType3)).setVisibility(View.VISIBLE);
                }else {
                    ((TextView)view.findViewById(R.id.jobType3)).setVisibility(View.GONE);
                }
                // Text shorter than 10 characters is not copied, so the popup keeps its layout's
                // default text.
                if(vh.jobTimeStr.getText()!=null&&vh.jobTimeStr.getText().length()>=10){
                    ((TextView)view.findViewById(R.id.jobTimeStr)).setText(vh.jobTimeStr.getText().toString().substring(0,10));//时间不要到时分秒
                }
                ((TextView)view.findViewById(R.id.agentName)).setText(vh.agentName.getText());
                ((TextView)view.findViewById(R.id.shipNetT)).setText(vh.shipNetT.getText());
                if(vh.ye.getVisibility()==View.VISIBLE){
                    ((CheckBox)view.findViewById(R.id.ye)).setChecked(true);
                }else {
                    ((CheckBox)view.findViewById(R.id.ye)).setChecked(false);
                }
                if(vh.jia.getVisibility()==View.VISIBLE){
                        ((CheckBox)view.findViewById(R.id.jia)).setChecked(true);
                }else {
                    ((CheckBox)view.findViewById(R.id.jia)).setChecked(false);
                }
                ((TextView)view.findViewById(R.id.rateStr)).setText(vh.rateStr.getText());
                ((TextView)view.findViewById(R.id.totalFees)).setText(vh.totalFees.getText());
                ((TextView)view.findViewById(R.id.zongji)).setText(vh.totalFees.getText());
                ((TextView)view.findViewById(R.id.id)).setText(vh.id.getText());


                // Only the two exact trade-type names pick a radio button and set
                // chargingTradeType to 1 or 2. Any other name leaves both radios unset and the key
                // absent.
                if("内贸".equals(JsonUtil.getProperty(obj, "tradeTypeName"))){
                    ((RadioButton)view.findViewById(R.id.rb_trade_type1)).setChecked(true);
                    req.addProperty("chargingTradeType",1);
                }else if("外贸".equals(JsonUtil.getProperty(obj, "tradeTypeName"))){
                    ((RadioButton)view.findViewById(R.id.rb_trade_type2)).setChecked(true);
                    req.addProperty("chargingTradeType",2);
                }
                // The initial req is built, and the widgets are set, before any listener is
                // attached. This way, filling the popup does not fire a recalculation.
                req.addProperty("jobType",JsonUtil.getProperty(obj, "jobType"));
                req.addProperty("shipNetT",((EditText)view.findViewById(R.id.shipNetT)).getText().toString());
                req.addProperty("isNight",((CheckBox)view.findViewById(R.id.ye)).isChecked()?0:1);
                req.addProperty("isHoliday",((CheckBox)view.findViewById(R.id.jia)).isChecked()?0:1);

                ((EditText)view.findViewById(R.id.shipNetT)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit stores the raw text, even when empty or not a number, and
                        // sends a recalculation right away. The server decides how to treat it.
                        req.addProperty("shipNetT",editable.toString());
                        changeFeiyong();
                    }
                });
                //点击监听
                ((CheckBox)view.findViewById(R.id.ye)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checked maps to 0 and unchecked to 1, matching the row's "0" = set
                        // encoding.
                        req.addProperty("isNight",b?0:1);
                        changeFeiyong();
                    }
                });
                ((CheckBox)view.findViewById(R.id.jia)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        req.addProperty("isHoliday",b?0:1);
                        changeFeiyong();
                    }
                });
                ((RadioButton)view.findViewById(R.id.rb_trade_type1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Only the first trade-type button has a listener: checked sends 1 and
                        // unchecked sends 2.
                        req.addProperty("chargingTradeType",b?1:2);
                        changeFeiyong();
                    }
                });
                view.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing drops the popup without sending anything. req and isType keep
                        // their current values.
                        popupLayout.dismiss();
                    }
                });
                view.findViewById(R.id.sub_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // Until a recalculation has succeeded, the server-computed fields are not
                        // in req, so submitting is refused with a "calculating" toast.
                        if(isType){
                            ToastUtils.showLongToast("正在计算中");
                        }else {
                            // The edit popup is hidden rather than dismissed, because the confirm
                            // popup's cancel and the update reply still dismiss it.
                            popupLayout.hide();

                            view_confirm = View.inflate(context, R.layout.layout_confirm, null);
                            // The click parameter is named view1, so the next line's view still
                            // means the edit popup's content. It copies that popup's total into
                            // the confirm view.
                            popupLayout_confirm = PopupLayout.init(context, view_confirm);
                            ((TextView)view_confirm.findViewById(R.id.zongji)).setText(((TextView)view.findViewById(R.id.zongji)).getText());
                            view_confirm.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel closes both popups without sending the update.
                                    popupLayout.dismiss();
                                    popupLayout_confirm.dismiss();
                                }
                            });
                            view_confirm.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm leaves both popups open; submitUpdate closes them
                                    // once the call finishes.
                                    submitUpdate();
                                }
                            });
                            // The confirm popup is 30 units narrower than the edit popup, which
                            // uses the width minus 30.
                            popupLayout_confirm.setWidth(getWidth()-60,true);
                            popupLayout_confirm.show(PopupLayout.POSITION_CENTER);
                        }
                    }
                });
                popupLayout.setWidth(getWidth()-30,true);
                popupLayout.show(PopupLayout.POSITION_CENTER);
            }
        });
    }

    /**
     * Posts the current req to the recalculation endpoint with the cached token. It reads the fee
     * widgets from the popup that is open when the call is made.
     */
    void changeFeiyong(){
        final TextView totalFeesF = view.findViewById(R.id.totalFees);
        final TextView zongjiF = view.findViewById(R.id.zongji);
        final TextView rateStr = view.findViewById(R.id.rateStr);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);
        Call<JsonObject> call = service.againCharging(req, UserCacheManager.getToken());
        // Each call takes the next sequence number and keeps its own copy for the reply check.
        final int seq = ++feiyongSeq;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("重新计费成功", response.toString());
                // Replies from superseded calls are dropped. For example, if calls 5 and 6 are
                // sent and 5 returns after 6 was sent, only 6 updates the popup.
                if (seq != feiyongSeq) {
                    return;
                }
                if (response.isSuccessful()) {
                    JsonObject obj = response.body();
                    // The server result becomes the new body, with the popup's id added, so
                    // submitUpdate sends the recalculated fields.
                    req = obj.get("result").getAsJsonObject();
                    TextView idF = view.findViewById(R.id.id);
                    req.addProperty("id",idF.getText().toString());
                    totalFeesF.setText(obj.get("result").getAsJsonObject().get("totalFees").getAsString());
                    zongjiF.setText(obj.get("result").getAsJsonObject().get("totalFees").getAsString());
                    rateStr.setText(obj.get("result").getAsJsonObject().get("rateStr").getAsString());
                    // Only a successful, current reply unlocks the submit button.
                    isType = false;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure, the popup keeps its previous fee and isType is unchanged.
                HttpDialogHelper.getInstance().hide();
                Log.d("重新计费失败", call.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One view per row object; an empty list shows nothing.
        return list.size();
    }

    /**
     * 内部viewholder  对象
     */
     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views of one row layout, looked up once when the holder is created. The bind step and
         * popup read them.
         */
        TextView shipName;
        TextView jobType1;
        TextView jobType2;
        TextView jobType3;
        TextView totalFees;
        TextView agentName;
        TextView tradeTypeName;
        TextView rateStr;
        TextView shipNetT;
        TextView ye;
        TextView jia;
        ImageView qian;
        ImageView dun;
        ImageView duihao;
        ImageView noduihao;
        TextView jobTimeStr;
        LinearLayout item;
        TextView id;
        /**
         * Every id is looked up in the row view passed in. The views are reused each time the
         * holder is bound to another row.
         */
        public ViewHolder(View view) {
            super(view);
            shipName = view.findViewById(R.id.shipName);
            jobType1 = view.findViewById(R.id.jobType1);
            jobType2 = view.findViewById(R.id.jobType2);
            jobType3 = view.findViewById(R.id.jobType3);
            totalFees = view.findViewById(R.id.totalFees);
            agentName = view.findViewById(R.id.agentName);
            tradeTypeName = view.findViewById(R.id.tradeTypeName);
            rateStr = view.findViewById(R.id.rateStr);
            shipNetT =  view.findViewById(R.id.shipNetT);
            ye =  view.findViewById(R.id.ye);
            jia =  view.findViewById(R.id.jia);
            qian = view.findViewById(R.id.qian);
            dun = view.findViewById(R.id.dun);
            duihao = view.findViewById(R.id.duihao);
            noduihao = view.findViewById(R.id.noduihao);
            jobTimeStr = view.findViewById(R.id.jobTimeStr);
            item = view.findViewById(R.id.item);
            id = view.findViewById(R.id.id);
        }
        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Sends the edited record as an update. The widget values go on top of whatever req holds,
     * which after a successful recalculation is the server result.
     */
    void submitUpdate(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);
        // These five fields always come from the popup widgets at confirm time, not from the last
        // recalculation reply.
        req.addProperty("id",((TextView)view.findViewById(R.id.id)).getText().toString());
        if(((RadioButton)view.findViewById(R.id.rb_trade_type1)).isChecked()){
            req.addProperty("chargingTradeType",1);
        }else {
            req.addProperty("chargingTradeType",2);
        }
        req.addProperty("shipNetT",((TextView)view.findViewById(R.id.shipNetT)).getText().toString());

        if(((CheckBox)view.findViewById(R.id.ye)).isChecked()){
            req.addProperty("isNight",0);
        }else {
            req.addProperty("isNight",1);
        }
        if(((CheckBox)view.findViewById(R.id.jia)).isChecked()){
            req.addProperty("isHoliday",0);
        }else {
            req.addProperty("isHoliday",1);
        }
        // A progress dialog is shown for the call and hidden in both callbacks.
        HttpDialogHelper.getInstance().show();
        Call<JsonObject> call = service.updateCharging(req,UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                // On an HTTP success code, both popups close and the activity reloads its data. An
                // error code only hides the progress dialog and leaves both popups open.
                if (response.isSuccessful()) {
                    JsonObject obj = response.body();
                    popupLayout.dismiss();
                    popupLayout_confirm.dismiss();
                    context.getQuery();
                }
            }

            // A network failure shows a toast and closes both popups, so the user's edits are
            // dropped.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                Toast.makeText(context,"网络异常!",Toast.LENGTH_SHORT).show();
                popupLayout.dismiss();
                popupLayout_confirm.dismiss();
            }
        });
    }
}
