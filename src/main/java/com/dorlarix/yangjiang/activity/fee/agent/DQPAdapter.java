/*
 * Binds bill entries into RecyclerView rows and turns row taps into navigation or callbacks.
 * addAllData replaces the list and redraws. onBindViewHolder formats each entry's amount and its
 * arrival and departure dates with weekday labels. It also wires click listeners that open the
 * notice, bank-flow upload and detail screens through ActivityHelper, or pass the checkmark tap to
 * the AddImage callback. The bind pass shares the arrivalTime, departureTime and yearTime fields,
 * so the departure label depends on the year parsed from the arrival just before it; two
 * confirmation popups each send one Retrofit request using the id field and the cached token.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.UploadImageActivity_;
import com.dorlarix.yangjiang.activity.fee.ChargeDetailActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.PaymentNoticeActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DQPAdapter extends RecyclerView.Adapter {

    /**
     * Backing list owned by the adapter; addAllData copies elements into it, so later changes to
     * the caller's list show only after another addAllData call.
     */
    private List<AgentFeeBean.ListBean> list = new ArrayList<>();
    private Activity context;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener itemClickListener;
    private AddImage addImage;
    /**
     * Rewritten on every bind; between binds these hold the last bound row's times, not any
     * particular row's.
     */
    private String arrivalTime="";
    private String departureTime="";
    double sum=0;
    /**
     * format parses the incoming times; the other three only print: format1 month-day, format2
     * year, format3 the full date. All four are used only inside onBindViewHolder, which
     * RecyclerView calls on the main thread.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat format1=new SimpleDateFormat("MM-dd");
    SimpleDateFormat format2=new SimpleDateFormat("yyyy");

    SimpleDateFormat format3=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bill identifier sent by both http_submit requests.
     */
    String id;
    PopupLayout popupLayout;
    PopupLayout popupLayout_tongzhiqupiao;
    View view;
    View view_tongzhiqupiao;
    /**
     * Year of the most recently parsed arrival time, read when formatting the departure date. It
     * is not reset per row, so a row with an empty or unparsable arrival compares against the year
     * an earlier bind left.
     */
    String yearTime="";

    public DQPAdapter(Activity context, OnItemClickListener itemClickListener, AddImage addImage ) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        this.addImage=addImage;
    }

    /**
     * Clears first, then copies; a null argument throws from addAll after the list is already
     * empty. notifyDataSetChanged redraws every row rather than diffing.
     */
    public void addAllData(List<AgentFeeBean.ListBean> l) {
        list.clear();
        list.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new DQPAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_agent_dqp, parent, false));
    }
    /**
     * Returns the screen width in dp; both popups set their width to this value minus 60.
     */
    private int getWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.e("ltx","density:"+dm.density);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.e("ltx","widthPixels:"+width+",heightPixels:"+height);
        return px2dip(context,width);
    }
    /**
     * Converts pixels to dp and rounds to nearest: 1080 px at density 3.0 gives 360 + 0.5 = 360.5,
     * which the int cast truncates to 360.
     */
    public static int px2dip(Context context, float pxValue) {

        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;

        holder1.id.setText(list.get(position).getId());
        double d=list.get(position).getTotalAmount();
        // Always two decimals with at least one integer digit: 12.5 becomes 12.50 and 0.456
        // becomes 0.46.
        DecimalFormat df = new DecimalFormat("######0.00");
        String total=df.format(d);
        holder1.totalAmount.setText(total);
        holder1.shipName.setText(list.get(position).getShipName());
        holder1.payUserName.setText(list.get(position).getPayUserName());
        holder1.deadline.setText(list.get(position).getDeadline());
        holder1.tv_remark.setText(list.get(position).getRemark());
        holder1.applicant.setText(list.get(position).getApplicant());
        arrivalTime = list.get(position).getArrivalTime();
        departureTime = list.get(position).getDepartureTime();

        // The separator between the two dates shows only when both are present.
        if(!TextUtils.isEmpty(arrivalTime)&&!TextUtils.isEmpty(departureTime)){
            holder1.line.setVisibility(View.VISIBLE);
        }else {
            holder1.line.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(arrivalTime)){
            holder1.arrival_Time.setVisibility(View.GONE);
            holder1.weeks_one.setVisibility(View.GONE);
        }else {
            try {
                // format expects "yyyy-MM-dd HH:mm:ss"; a value without the time part throws
                // ParseException, in which case the raw arrival value is shown instead.
                Date date1 = format.parse(arrivalTime);
                // Saving the arrival year here lets the departure label below drop its year when
                // both fall in the same year.
                yearTime = format2.format(date1);
                holder1.arrival_Time.setText(format3.format(date1));
            } catch (ParseException e) {
                e.printStackTrace();
                holder1.arrival_Time.setText(arrivalTime);
            }
            //抵达时间
            holder1.weeks_one.setText(getWeek(arrivalTime));
            holder1.arrival_Time.setVisibility(View.VISIBLE);
            holder1.weeks_one.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(departureTime)){
            holder1.arrivalTime_two.setVisibility(View.GONE);
            holder1.weeks_two.setVisibility(View.GONE);
        }else {
            try {
                Date date2 = format.parse(departureTime);
                String year = format2.format(date2);
                // Same year as the arrival shows only month-day, such as 05-03; a different year,
                // or a yearTime still empty, shows the full yyyy-MM-dd date.
                if (yearTime.equals(year)){
                    holder1.arrivalTime_two.setText(format1.format(date2));
                }else {
                    holder1.arrivalTime_two.setText(format3.format(date2));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder1.arrivalTime_two.setText(departureTime);
            }
            //离境时间

            holder1.weeks_two.setText(getWeek(departureTime));
            holder1.arrivalTime_two.setVisibility(View.VISIBLE);
            holder1.weeks_two.setVisibility(View.VISIBLE);
        }
        //开没开票
        if ("LSJL".equals(list.get(position).getExamineState())) {
            // Only the examineState value LSJL shows the yikaipiao mark; any other state,
            // including null, hides it.
            holder1.yikaipiao.setVisibility(View.VISIBLE);
        }else {
            holder1.yikaipiao.setVisibility(View.GONE);
        }

        // Selected state is set on both branches because recycled rows keep the previous row's
        // state; it only mirrors isChoose and is not changed by taps in this adapter.
        if(list.get(position).isChoose())
            holder1.duihao.setSelected(true);
        else
            holder1.duihao.setSelected(false);

        //查看缴费通知
        holder1.openVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click logs its own event key through BuriedpointUtils before navigating.
                new BuriedpointUtils().getBuriedpoint(context, "myBill_getRecept_checkNotice");
                Map<String, String> map = new HashMap<>();
                // position is the bind-time index captured by the listener; the entry itself is
                // looked up in list when the click happens.
                map.put("id", list.get(position).getId());
                ActivityHelper.showActivity(context, PaymentNoticeActivity_.class, map);
            }
        });


        //银行流水
        holder1.agent_item_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context, "myBill_getRecept_bankFlow");
                //往下个银行流水页面传id
                CredentialsBean credentialsBean=new CredentialsBean();
                // The bean gathers the id, the payment forms, their count and realRemark, and
                // travels as one Gson JSON string under the key credentialsBean, since the map
                // carries only strings.
                credentialsBean.setId(list.get(position).getId());
                credentialsBean.setPaymentFormList(list.get(position).getPaymentFormList());
                credentialsBean.setImageNumber(list.get(position).getPaymentFormList().size());
                credentialsBean.setRealRemark(list.get(position).getRealRemark());
                credentialsBean.setType(2);
                Map<String, String> map = new HashMap<>();
                map.put("credentialsBean",new Gson().toJson(credentialsBean));
                ActivityHelper.showActivity(context, UploadImageActivity_.class, map);
            }
        });

        //圈中对勾
        holder1.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; the AddImage implementer decides what changes, and
                // duihao's selected state updates only when the row is bound again.
                addImage.onlookOver(list.get(position).getId(),position);
            }
        });
        //作业详情
        holder1.zuoyexiangxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context, "myBill_getRecept_detail");
                Map<String, String> map = new HashMap<>();
                // The same bill id goes under invoiceId here, whereas the notice screen receives
                // it under id.
                map.put("invoiceId",list.get(position).getId());
                map.put("type","1");
                ActivityHelper.showActivity(context, ChargeDetailActivity_.class, map);
            }
        });
    }

    /**
     * Each call inflates a fresh view and replaces popupLayout, so the request callbacks dismiss
     * whichever popup was shown last. The confirm button leaves the popup open while the request
     * runs.
     */
    void showHuitui() {
        view = View.inflate(context, R.layout.layout_confirm_zhangdan_huitui, null);
        popupLayout = PopupLayout.init(context, view);
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_submitHuitui();
            }
        });

        popupLayout.setWidth(getWidth()-60, true);

        //弹出来的位置,位于中间
        popupLayout.show(PopupLayout.POSITION_CENTER);

    }

    /**
     * Same flow as showHuitui, but with its own view and popup fields, so the two dialogs do not
     * dismiss each other.
     */
    void showTongzhiqupiao() {
        view_tongzhiqupiao = View.inflate(context, R.layout.layout_confirm_zhangdan, null);
        popupLayout_tongzhiqupiao = PopupLayout.init(context, view_tongzhiqupiao);
        view_tongzhiqupiao.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout_tongzhiqupiao.dismiss();
            }
        });
        view_tongzhiqupiao.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_submitTongzhiqupiao();
            }
        });

        popupLayout_tongzhiqupiao.setWidth(getWidth()-60, true);

        //弹出来的位置,位于中间
        popupLayout_tongzhiqupiao.show(PopupLayout.POSITION_CENTER);

    }

    void http_submitHuitui() {
        // A Retrofit service is built on every submit from the current base URL, and the request
        // carries the id field and the cached token. Retrofit on Android runs the callbacks on the
        // main thread, which the dismiss and Toast calls rely on.
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> call = service.deleteInvoiceHuitui(
                id,
                UserCacheManager.getToken());

        // The popup closes on a successful response or on failure. For a response that is not
        // successful it stays open and a message is shown.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("回退请求成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject data = response.body();
                    popupLayout.dismiss();
                } else {
                    Toast.makeText(context, "回退失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("回退请求失败", call.toString());
                popupLayout.dismiss();
                Toast.makeText(context, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void http_submitTongzhiqupiao() {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        // Sends an empty JSON object as the body along with the id and token. Popup handling
        // matches http_submitHuitui: dismissed on success or network failure, left open with a
        // message on an error status.
        Call<JsonObject> call = service.putInvoiceTongzhiqupiao(
                new JsonObject(),
                id,
                UserCacheManager.getToken());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("开票请求成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject data = response.body();
                    popupLayout_tongzhiqupiao.dismiss();
                } else {
                    Toast.makeText(context, "通知取票失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("开票请求失败", call.toString());
                popupLayout_tongzhiqupiao.dismiss();
                Toast.makeText(context, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the Chinese weekday label for the date part of pTime. parse ignores trailing text,
     * so a full yyyy-MM-dd HH:mm:ss value also works; on ParseException the calendar keeps the
     * current time and today's weekday is returned.
     */
    public static String getWeek(String pTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 yields 周日 and 7 yields 周六;
        // exactly one branch matches.
        int week_of_year = cal.get(Calendar.DAY_OF_WEEK);
        String week = "";
        if (week_of_year == 1) {
            week += "周日";
        }
        if (week_of_year == 2) {
            week = week + "周一";
        }
        if (week_of_year == 3) {
            week = week + "周二";
        }
        if (week_of_year == 4) {
            week = week + "周三";
        }
        if (week_of_year == 5) {
            week = week + "周四";
        }
        if (week_of_year == 6) {
            week = week + "周五";
        }
        if (week_of_year == 7) {
            week = week + "周六";
        }
        return week;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id;
        TextView totalAmount;
        TextView shipName;
        ImageView openVisa;
        TextView line;
        TextView payUserName;
        TextView deadline;
        ImageView duihao;
        TextView agent_item_btn;
        TextView tv_remark;
        ImageView yikaipiao;
        TextView arrival_Time;
        TextView zuoyexiangxi;
        TextView arrivalTime_two;
        TextView applicant;
        TextView weeks_one;
        TextView weeks_two;
        public ViewHolder(View itemView) {
            super(itemView);
            zuoyexiangxi=itemView.findViewById(R.id.zuoyexiangxi);
            id = itemView.findViewById(R.id.id);
            totalAmount = itemView.findViewById(R.id.totalAmount);
            shipName = itemView.findViewById(R.id.shipName);
            openVisa = itemView.findViewById(R.id.openVisa);
            arrival_Time= itemView.findViewById(R.id.arrival_Time);
            arrivalTime_two= itemView.findViewById(R.id.arrivalTime_two);
            applicant = itemView.findViewById(R.id.applicant);
            payUserName = itemView.findViewById(R.id.payUserName);
            deadline = itemView.findViewById(R.id.deadline);
            duihao=itemView.findViewById(R.id.duihao);
            agent_item_btn=itemView.findViewById(R.id.agent_item_btn);
            yikaipiao=itemView.findViewById(R.id.yikaipiao);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            line = itemView.findViewById(R.id.line);
            weeks_one = itemView.findViewById(R.id.weeks_one);
            weeks_two = itemView.findViewById(R.id.weeks_two);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //点击对勾时回调
    public interface AddImage {
        /**
         * Receives the entry's id and its bind-time position when the checkmark is tapped.
         */
        void onlookOver(String id, int position);
    }
}
