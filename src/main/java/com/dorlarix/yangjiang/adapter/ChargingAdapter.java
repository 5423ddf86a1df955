/*
 * Binds a list of charging bills to rows that show the ship, agent, cargo type, total, tonnage,
 * work time, a job-type label and night and holiday marks, and wires each row's taps. Taps open
 * the visa page, the tonnage certificate, or the fee detail screen, or pass the checkbox tap to
 * the listener. Tapping the row body opens a ChargingDialog for editing fees. Its confirm callback
 * hides the dialog and shows a centred confirmation popup, and confirming there calls
 * submitUpdate. That method sends the edited bill through Retrofit and, on a successful HTTP
 * response, closes both and posts a ChargingEvent refresh on EventBus.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.ChargeDetailActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.WebActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ChargingBean;
import com.dorlarix.yangjiang.bean.ChargingDialogBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ChargingDialog;
import com.dorlarix.yangjiang.eventbus.ChargingEvent;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.TimeUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingAdapter extends RecyclerView.Adapter<ChargingAdapter.ViewHolder> {
    /**
     * Rows read straight from this list. addList swaps in the caller's own list object, so it must
     * not be null, or getItemCount throws.
     */
    private List<ChargingBean.ListBean> dataList = new ArrayList<>();
    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Set on every row-body tap to a new ChargingDialog. The confirm popup and submitUpdate act on
     * whichever dialog was opened last.
     */
    public ChargingDialog dialog;

    /**
     * Confirmation popup and its inflated view, rebuilt each time a dialog's confirm callback
     * fires. submitUpdate dismisses this popup, so it must run after that callback.
     */
    PopupLayout popupLayout_confirm;
    View view_confirm;
    /**
     * Only read in submitUpdate's failure path, where it is checked for null before dismissing.
     */
    PopupLayout popupLayout;
    View view;
    private int jobType;//工作类型: 1:进  2:移   3:出
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm");//作业时间
    DateFormat yearFormat = new SimpleDateFormat("MM-dd ");//作业时间(举例: 05-26)
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private boolean isType = true;
    private String IsNight;
    private String IsHoliday;
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * Copies the job-type entries into this adapter's own list, so later changes to the caller's
     * list are not seen here. A null argument leaves the list empty.
     */
    public ChargingAdapter(Activity context, OnItemClickListener listener, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        this.context = context;
        this.onItemClickListener = listener;
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
    }


    /**
     * Keeps the reference without notifying RecyclerView, so the caller must trigger a refresh
     * afterwards for the new rows to show.
     */
    public void addList(List<ChargingBean.ListBean> list) {
        this.dataList = list;
    }


    @NonNull
    @Override
    public ChargingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_charging, parent, false);
        return new ChargingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChargingAdapter.ViewHolder holder, int position) {
        holder.shipName.setText(dataList.get(position).getShipName().trim()); //船名
        holder.agentName.setText(dataList.get(position).getAgentName());//代理
        holder.tradeTypeName.setText(dataList.get(position).getTradeTypeName());//货种
        holder.totalFees.setText(dataList.get(position).getTotalFeesStr());//总计金额
        holder.shipNetT.setText(BigDecimalUtils.BigFecimal(dataList.get(position).getShipNetT()));//吨位

        // Any parse failure (null, or a time not matching yyyy-MM-dd HH:mm:ss) is swallowed, and
        // the row shows an empty time.
        String time = "";
        try {
            //作业时间
            Date fullStart = fullFormat.parse(dataList.get(position).getStartTime());//船舶开工时间
            Date fullEnd = fullFormat.parse(dataList.get(position).getEndTime());//船舶完工时间
            // Builds "MM-dd " plus the weekday from TimeUtils plus "HH:mm-HH:mm" of start and end.
            // If either time is null or does not match yyyy-MM-dd HH:mm:ss, parse throws before
            // the assignment, so time stays empty.
            time = yearFormat.format(fullStart) + TimeUtils.getWeek(dataList.get(position).getStartTime()) + timeFormat.format(fullStart) + '-' + timeFormat.format(fullEnd);
        } catch (Exception ex) {
        }
        holder.jobTimeStr.setText(time);
        // The checkbox shows the bean's isChick flag, which the listener side is expected to
        // toggle before the list is rebound.
        if (dataList.get(position).isChick()) {
            holder.duihao.setSelected(true);
        } else {
            holder.duihao.setSelected(false);
        }
        // Stored in a field shared by all rows, so it holds only the value of the row bound last.
        jobType = dataList.get(position).getJobType();
        // 0 means no type here; the label text and its background are cleared.
        if (jobType != 0) {
            holder.jobType.setText(JobTypeSelectutils.jobType(jobType, jobTypeList));
            holder.jobType.setBackground(JobTypeSelectutils.jobTypeDrawable(context,jobType));
        } else {
            holder.jobType.setText("");
            holder.jobType.setBackground(null);
        }
        //是否夜间: 1是
        IsNight = dataList.get(position).getIsNight();
        // Only the string "1" shows the mark; null or any other value hides it, because
        // "1".equals(null) is false.
        if ("1".equals(IsNight)) {
            holder.ye.setVisibility(View.VISIBLE);
        } else {
            holder.ye.setVisibility(View.GONE);
        }
        //是否节假日:是为1，否为0
        IsHoliday = dataList.get(position).getIsHoliday();
        if ("1".equals(IsHoliday)) {
            holder.jia.setVisibility(View.VISIBLE);
        } else {
            holder.jia.setVisibility(View.GONE);
        }
        //图标
        //签证
        holder.qian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context, "calcuList_checkVisa");
                Map<String, String> extras = new HashMap<>();
                extras.put("visaId",dataList.get(position).getVisaId());//签证ID
                extras.put("visapic",dataList.get(position).getShipCertificate());//签证图片
                ActivityHelper.showActivity(context, VisaWebActivity_.class, extras);
            }
        });
       //吨位
        ArrayList<String> picArrDun = new ArrayList<>();
       holder.dun.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new BuriedpointUtils().getBuriedpoint(context, "calcuList_tonnageCert");
               String url = dataList.get(position).getShipCertificate();
               // The check is only on the suffix: a URL ending in "pdf" goes to the web view with
               // type "2", and anything else is shown as a single image saved under the
               // ship-certificate folder.
               if (url.endsWith("pdf")) {
                   Map<String, String> extras = new HashMap<>();
                   extras.put("url", url);
                   extras.put("type", "2");
                   ActivityHelper.showActivity(context, WebActivity_.class, extras);
               } else {
                   picArrDun.clear();
                   picArrDun.add(url);
                   Intent intent = new Intent(context, ImagePagerActivity.class);
                   intent.putStringArrayListExtra("image_urls", picArrDun);
                   intent.putExtra("image_save_path", "/船舶证书/");
                   context.startActivity(intent);
               }
           }
       });
       //选择框
        holder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bill id, with the bound position as a string, so the listener can
                // find and toggle the row.
                onItemClickListener.OnClickListener(dataList.get(position).getId(), String.valueOf(position));
            }
        });

        //跳转修改费用dialog
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the whole list plus the position, so it reads the tapped
                // bill itself.
                dialog = new ChargingDialog(context, R.style.MyDialog, dataList, position);
                dialog.setYesOnclickListener(new ChargingDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(ChargingDialogBean.ResultBean req) {
                        //确认dialog
                        dialog.hide();
                        String totalFeesStr = req.getTotalFeesStr();
                        view_confirm = View.inflate(context, R.layout.layout_confirm, null);
                        popupLayout_confirm = PopupLayout.init(context, view_confirm);
                        TextView zongji = view_confirm.findViewById(R.id.zongji);
                        // Shows the new total returned by the dialog, for the user to confirm
                        // before anything is sent.
                        zongji.setText(totalFeesStr);
                        view_confirm.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
                                popupLayout_confirm.dismiss();
                                dialog.show();
                            }
                        });
                        view_confirm.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定
                                submitUpdate(req);
                            }
                        });
                        // getWidth returns dp, so the popup is the screen width less 60. For
                        // example, 1080 px at density 3.0 gives 360, and then 300.
                        popupLayout_confirm.setWidth(getWidth() - 60, true);
                        popupLayout_confirm.show(PopupLayout.POSITION_CENTER);

                    }
                });
                dialog.show();
            }
        });
        //费用详情
        holder.money_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> extras = new HashMap<>();
                extras.put("chargingId", dataList.get(position).getId());//计费单ID
                extras.put("type", "2");
                ActivityHelper.showActivity(context, ChargeDetailActivity_.class, extras);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Converts the screen width from pixels to dp using the display density, logging density and
     * size along the way.
     */
    private int getWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Log.e("ltx", "density:" + displayMetrics.density);
        int withPixles = displayMetrics.widthPixels;
        int heightPixles = displayMetrics.heightPixels;
        Log.e("ltx", "widthPixels:" + withPixles + ",heightPixels:" + heightPixles);
        return px2dip(context, withPixles);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole dp for positive input. For
        // example, 1081 px / 3.0 = 360.33, plus 0.5 is 360.83, which becomes 360.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 修改费用
     */
    void submitUpdate(ChargingDialogBean.ResultBean resultBean) {

        // A new Retrofit service is created for each submission, and the shared progress dialog is
        // shown until either callback hides it.
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        HttpDialogHelper.getInstance().show();
        // Sends the edited fee bean with the cached user token.
        Call<JsonObject> result = feeInterfaceService.updateCharging(resultBean,UserCacheManager.getToken());
        result.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                // Only a 2xx response closes the popup and dialog and asks listeners to refresh.
                // For other codes both stay as they are, with just the progress dialog hidden.
                if(response.isSuccessful()){
                    popupLayout_confirm.dismiss();
                    dialog.dismiss();
                    EventBus.getDefault().post(ChargingEvent.setRefresh(true));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                // On a network failure the confirm popup closes, and the fee dialog, hidden
                // earlier, is not shown again.
                if (popupLayout != null) {
                    popupLayout.dismiss();
                }
                popupLayout_confirm.dismiss();
            }
        });
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView shipName//船名
                ,agentName,//代理
                tradeTypeName,//货种
                jobType,//工作类型
                totalFees,//金额
                shipNetT,//吨位
                ye,//夜
                jia;//假

        private TextView dun;//吨位图标

        private ImageView qian;//签证图标
        private ImageView duihao;//选择框
        private TextView money_detail;//费用明细
        private TextView jobTimeStr;//作业时间
        private LinearLayout item;//dialog选择的点击框
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shipName = itemView.findViewById(R.id.shipName);
            agentName = itemView.findViewById(R.id.agentName);
            tradeTypeName = itemView.findViewById(R.id.tradeTypeName);
            jobType = itemView.findViewById(R.id.jobType);
            totalFees = itemView.findViewById(R.id.totalFees);
            shipNetT = itemView.findViewById(R.id.shipNetT);
            ye = itemView.findViewById(R.id.ye);
            jia = itemView.findViewById(R.id.jia);
            qian = itemView.findViewById(R.id.qian);
            dun = itemView.findViewById(R.id.dun);
            duihao = itemView.findViewById(R.id.duihao);
            jobTimeStr=itemView.findViewById(R.id.jobTimeStr);
            item = itemView.findViewById(R.id.item);
            money_detail = itemView.findViewById(R.id.money_detail);
        }
    }

}
