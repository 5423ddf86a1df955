/*
 * Binds a list of agent fee bills into RecyclerView rows and handles the actions on each row.
 * onBindViewHolder fills one row from an AgentFeeBean.ListBean and attaches click handlers that
 * capture that row's position. Those handlers open the notice or charge-detail screens, pass
 * selection clicks to the caller's OnItemClickListener, or change a bill's remark or paying
 * company on the server through FeeInterfaceService with the cached token. After a successful
 * update the handlers write the new value back into the adapter's own list. Date text is built
 * through the shared fields arrivalTime, departureTime and yearTime, so the arrival part of a bind
 * must run before the departure part.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.ChargeDetailActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.PaymentNoticeActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.RemarkDialog;
import com.dorlarix.yangjiang.eventbus.MessageWrap;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Untyped RecyclerView.Adapter, so every holder is cast back to the inner ViewHolder in
 * onBindViewHolder; only one view type and one layout are used.
 */
public class DJFAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the rows; addAllData refills it, and the server callbacks change
     * items in place by index.
     */
    private List<AgentFeeBean.ListBean> list = new ArrayList<>();
    private Activity context;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListene;
    /**
     * Scratch values reused by every bind rather than per-row data; yearTime carries the arrival
     * year from the arrival block to the departure block of the same bind.
     */
    private String arrivalTime = "";
    private String departureTime = "";
    private String yearTime = "";
    PopupLayout popupLayout_listOrAdd;
    PopupLayout popupLayout;
    View view;
    PopupLayout popupLayout_confirm;
    View view_confirm;
    /**
     * Companies from the last company-list response that have a non-null name; the confirm handler
     * reads it by index, so it must match the order of the sheet items.
     */
    List agentList = new ArrayList();

    /**
     * The inflater is created once from the activity and reused for every row, and the activity
     * also serves as the context for dialogs, popups and navigation.
     */
    public DJFAdapter(Activity context, OnItemClickListener onItemClickListene) {
        this.context = context;
        this.onItemClickListene = onItemClickListene;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given elements into the adapter's own list after clearing it, so later changes to
     * the caller's list are not seen until this is called again; an empty list clears every row.
     */
    public void addAllData(List<AgentFeeBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.item_agent_djf, parent, false);
        return new ViewHolder(contentView);
    }

    /**
     * Returns the screen width in dp (pixels divided by density, rounded) and logs the raw
     * metrics; used to size the confirm popup.
     */
    private int getWidth() {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        float density = context.getResources().getDisplayMetrics().density;
        Log.e("ltx", "density:" + density);
        Log.e("ltx", "widthPixels:" + widthPixels + ",heightPixels:" + heightPixels);
        return px2dip(context, widthPixels);
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating, e.g. 1080 px at density 3.0 gives
     * 360 + 0.5 = 360.5, which truncates to 360.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.id.setText(list.get(position).getId());
        // Always two decimals with at least one integer digit, e.g. 1234.5 shows as "1234.50" and
        // 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        String format = df.format(list.get(position).getTotalAmount());
        viewHolder.totalAmount.setText(format);
        viewHolder.shipName.setText(list.get(position).getShipName());
        viewHolder.payUserName.setText(list.get(position).getPayUserName());
        viewHolder.deadline.setText(list.get(position).getDeadline());
        viewHolder.tv_invoice.setText(list.get(position).getRemark());
        viewHolder.applicant.setText(list.get(position).getApplicant());
        // Stored in the shared fields, so each bind overwrites what the previous row left there.
        arrivalTime = list.get(position).getArrivalTime();
        departureTime = list.get(position).getDepartureTime();
        // The separator is shown only when both times are present, so a single date is never shown
        // next to a dangling separator.
        if (TextUtils.isEmpty(arrivalTime) || TextUtils.isEmpty(departureTime)) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(arrivalTime)) {
            // Cleared so the departure block below cannot match a year left over from another row;
            // with no arrival, the departure date always shows its year.
            yearTime = "";
            viewHolder.arrival_Time.setVisibility(View.GONE);
            viewHolder.weeks_one.setVisibility(View.GONE);
        } else {
            try {
                // Times are expected as "yyyy-MM-dd HH:mm:ss"; the row shows only "yyyy-MM-dd",
                // and the year part is kept for the departure comparison.
                SimpleDateFormat postfix = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = postfix.parse(arrivalTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
                yearTime = simpleDateFormat1.format(date);
                viewHolder.arrival_Time.setText(simpleDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The full timestamp is passed on; getWeek reads only its leading date part.
            viewHolder.weeks_one.setText(getWeek(arrivalTime));
            viewHolder.arrival_Time.setVisibility(View.VISIBLE);
            viewHolder.weeks_one.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(departureTime)) {
            viewHolder.arrivalTime_two.setVisibility(View.GONE);
            viewHolder.weeks_two.setVisibility(View.GONE);
        } else {
            try {
                SimpleDateFormat postfix = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = postfix.parse(departureTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM-dd");
                // Compared with yearTime, which the arrival block set earlier in this same bind,
                // so these two blocks must keep their order.
                String yearTime1 = simpleDateFormat1.format(date);
                // Omit the year when departure falls in the same year as arrival
                if (yearTime.equals(yearTime1)) {
                    // E.g. arrival 2023-03-30 and departure 2023-04-02 show departure as "04-02",
                    // while a departure in 2024 would show "2024-04-02".
                    viewHolder.arrivalTime_two.setText(simpleDateFormat3.format(date));
                } else {
                    viewHolder.arrivalTime_two.setText(simpleDateFormat.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.weeks_two.setText(getWeek(departureTime));
            viewHolder.arrivalTime_two.setVisibility(View.VISIBLE);
            viewHolder.weeks_two.setVisibility(View.VISIBLE);
        }
        // The overdue state takes priority: when the flag is "1" the icon always shows that image
        // and the invoice flag is not checked. Otherwise the icon shows only when isMakeInvoice is
        // 1.
        if (list.get(position).getOverdueFlag().equals("1")) {
            viewHolder.overdue.setVisibility(View.VISIBLE);
            viewHolder.overdue.setImageResource(R.mipmap.yiyuqi);
            // The deadline and its label use one colour pair when the flag is set and another pair
            // otherwise; both branches set both colours, so a recycled row never keeps the other
            // state's colours.
            viewHolder.deadline.setTextColor(context.getResources().getColor(R.color.color_shipagency));
            viewHolder.overdue_tv.setTextColor(context.getResources().getColor(R.color.color_shipagency));
        } else {
            viewHolder.overdue.setVisibility(View.GONE);
            viewHolder.deadline.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
            viewHolder.overdue_tv.setTextColor(context.getResources().getColor(R.color.color_A9B5C3));
            if (list.get(position).getIsMakeInvoice() == 1) {
                viewHolder.overdue.setVisibility(View.VISIBLE);
                viewHolder.overdue.setImageResource(R.mipmap.yikaipiaot);
            } else {
                viewHolder.overdue.setVisibility(View.GONE);
            }
        }

        // The selection mark only reflects isChoose; clicking it does not change the bean here, so
        // the mark changes only when the row is bound again.
        if (list.get(position).isChoose()) {
            viewHolder.duihao.setSelected(true);
        } else {
            viewHolder.duihao.setSelected(false);
        }

        // Records the event through BuriedpointUtils, then opens the notice screen with the bill
        // id under the key "id".
        viewHolder.openVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context,"myBill_checkNotice");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", list.get(position).getId());
                ActivityHelper.showActivity(context, PaymentNoticeActivity_.class, map);
            }
        });

        // Hands the bill id and the position (as a string) to the caller; the position is the one
        // captured at bind time.
        viewHolder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListene.OnClickListener(list.get(position).getId(), String.valueOf(position));
            }
        });

        // Both RemarkDialog callbacks do the same three steps, so either kind of choice is saved
        // the same way.
        viewHolder.ll_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context,"myBill_changeReceptType");
                final RemarkDialog dialog = new RemarkDialog(context, R.style.ActionSheetDialogStyle);
                dialog.setSpecialOnclickListener(new RemarkDialog.onSpecialOnclickListener() {
                    @Override
                    public void onSpecialOnclick(String name) {
                        // The row text changes at once, before the request finishes; if the
                        // request fails, the view and the bean disagree until the row is bound
                        // again.
                        viewHolder.tv_invoice.setText(name);
                        onRemark(list.get(position).getId(), name, position);
                        dialog.dismiss();
                    }
                });
                dialog.setOrdinaryOnclickListener(new RemarkDialog.onOrdinaryOnclickListener() {
                    @Override
                    public void onOrdinaryOnclick(String value) {
                        viewHolder.tv_invoice.setText(value);
                        onRemark(list.get(position).getId(), value, position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // Two requests in a chain: fetch the company list, show it as an action sheet, then after
        // a confirm popup send the chosen company id for this bill.
        viewHolder.editPayUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context,"myBill_changeCompany");
                FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
                service.agentPayOrgList(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.d("船代列表请求成功", response.toString());
                        if (response.isSuccessful()) {
                            JsonObject body = response.body();
                            // The sheet opens only for a successful response whose body holds a
                            // JSON array under "list"; any other response does nothing apart from
                            // the log line.
                            if (body != null && body.has("list")) {
                                if (body.get("list") != null && body.get("list").isJsonArray()) {
                                    final JsonArray jsonArray = body.get("list").getAsJsonArray();
                                    ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                                            .setTitle("请选择开票公司")
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(true);
                                    // Cleared before each fetch is filtered, so the index lookup
                                    // in the confirm handler sees only this response's companies.
                                    agentList.clear();
                                    // Only companies with a name can be offered
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        if (jsonArray.get(i).getAsJsonObject().has("name") && !(jsonArray.get(i).getAsJsonObject().get("name") instanceof JsonNull)) {
                                            agentList.add(jsonArray.get(i));
                                        }
                                    }
                                    // Sheet items are added in agentList order, which is what lets
                                    // the confirm handler turn the clicked item back into a
                                    // company.
                                    for (int i = 0; i < agentList.size(); i++) {
                                        dialog.addSheetItem(((JsonObject) (agentList.get(i))).getAsJsonObject().get("name").getAsString(), ActionSheetDialog.SheetItemColor.Blue,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        // A new confirm view and popup are built for each
                                                        // sheet choice and stored in the shared fields,
                                                        // replacing any earlier ones.
                                                        view_confirm = View.inflate(context, R.layout.layout_confirm_xiugaijiaofeidanwei, null);
                                                        popupLayout_confirm = PopupLayout.init(context, view_confirm);
                                                        view_confirm.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
                                                                JsonObject jsonObject = new JsonObject();
                                                                jsonObject.addProperty("id", list.get(position).getId());
                                                                // The code treats the sheet's which as 1-based, so
                                                                // which 1 reads agentList element 0.
                                                                final JsonObject asJsonObject = (JsonObject) agentList.get(which - 1);
                                                                // The request body holds the bill id and the chosen
                                                                // company's id as payOrgId; the same endpoint is
                                                                // used by onRemark with a remark field instead.
                                                                jsonObject.addProperty("payOrgId", asJsonObject.get("id").getAsString());
                                                                service.updatInvoiceByPayId(jsonObject, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
                                                                    @Override
                                                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                                        Log.d("修改开票公司成功", response.toString());
                                                                        if (response.isSuccessful()) {
                                                                            // On success the bean takes the new company name and
                                                                            // id, and notifyDataSetChanged rebinds every row so
                                                                            // payUserName shows the new name.
                                                                            list.get(position).setPayUserName(asJsonObject.get("name").getAsString());
                                                                            list.get(position).setPayOrgId(asJsonObject.get("id").getAsString());
                                                                            notifyDataSetChanged();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                                                        Log.d("修改开票公司失败", call.toString());
                                                                    }
                                                                });
                                                                // The popup closes as soon as the request is queued,
                                                                // without waiting for the server; a failed update
                                                                // only logs.
                                                                popupLayout_confirm.dismiss();
                                                            }
                                                        });
                                                        view_confirm.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                popupLayout_confirm.dismiss();
                                                            }
                                                        });
                                                        // Popup width is the screen width in dp minus 30,
                                                        // e.g. 360 dp gives 330, then the popup is shown
                                                        // centred.
                                                        popupLayout_confirm.setWidth(getWidth() - 30, true);
                                                        popupLayout_confirm.show(PopupLayout.POSITION_CENTER);
                                                    }
                                                });
                                    }
                                    dialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.d("船代列表请求失败", call.toString());
                    }
                });

            }
        });

        // Opens the charge detail screen with the bill id under "invoiceId" and type fixed to "1".
        viewHolder.zuoyexiangxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("invoiceId", list.get(position).getId());
                map.put("type", "1");
                ActivityHelper.showActivity(context, ChargeDetailActivity_.class, map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all row views once, when the holder is created, so binding only sets values. The
     * holder's own onClick is empty; every click is handled by listeners set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id, totalAmount, shipName, arrival_Time, arrivalTime_two, payUserName, applicant, deadline, tv_invoice, overdue_tv, line, weeks_one, weeks_two, zuoyexiangxi;
        ImageView openVisa, duihao, overdue;
        LinearLayout editPayUser, ll_invoice;

        public ViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            totalAmount = (TextView) view.findViewById(R.id.totalAmount);
            shipName = (TextView) view.findViewById(R.id.shipName);
            openVisa = (ImageView) view.findViewById(R.id.openVisa);
            arrival_Time = (TextView) view.findViewById(R.id.arrival_Time);
            arrivalTime_two = (TextView) view.findViewById(R.id.arrivalTime_two);
            payUserName = (TextView) view.findViewById(R.id.payUserName);
            zuoyexiangxi = (TextView) view.findViewById(R.id.zuoyexiangxi);
            applicant = (TextView) view.findViewById(R.id.applicant);
            duihao = (ImageView) view.findViewById(R.id.duihao);
            deadline = (TextView) view.findViewById(R.id.deadline);
            tv_invoice = (TextView) view.findViewById(R.id.tv_invoice);
            editPayUser = (LinearLayout) view.findViewById(R.id.editPayUser);
            ll_invoice = (LinearLayout) view.findViewById(R.id.ll_invoice);
            overdue = (ImageView) view.findViewById(R.id.overdue);
            overdue_tv = (TextView) view.findViewById(R.id.overdue_tv);
            line = (TextView) view.findViewById(R.id.line);
            weeks_one = (TextView) view.findViewById(R.id.weeks_one);
            weeks_two = (TextView) view.findViewById(R.id.weeks_two);
        }

        @Override
        public void onClick(View v) {
        }
    }

    // Saves the invoice remark on the server and updates the cached item
    public void onRemark(String id, final String name, final int index) {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("remark", name);
        // Unlike the company update, success does not call notifyDataSetChanged, since the dialog
        // callback has already set the row text; the bean is updated so later binds show the same
        // remark.
        service.updatInvoiceByPayId(jsonObject, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("修改发票成功", response.toString());
                if (response.isSuccessful()) {
                    // Index is the bind-time position; set writes back the same object it just
                    // changed, so the list keeps one instance per row.
                    AgentFeeBean.ListBean listBean = list.get(index);
                    listBean.setRemark(name);
                    list.set(index, listBean);
                    // After a successful save, a notice message goes to the default EventBus;
                    // failures only log and post nothing.
                    EventBus.getDefault().post(MessageWrap.setNotice(true));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("修改发票失败", call.toString());
            }
        });


    }

    /**
     * Returns the weekday of the date at the start of pTime as a Chinese weekday label, or an
     * empty string if the weekday is outside 1 to 7.
     */
    public static String getWeek(String pTime) {

        String Week = "";


        // Only the leading "yyyy-MM-dd" part is parsed; parse(String) stops at the end of the
        // pattern, so a trailing " HH:mm:ss" is accepted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // If parsing fails, the calendar keeps the current time from getInstance, so the label is
        // today's weekday.
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, e.g. 2024-01-01 gives 2 and maps
        // to the Monday label.
        int wek = c.get(Calendar.DAY_OF_WEEK);


        if (wek == 1) {
            Week += "周日";
        }
        if (wek == 2) {
            Week += "周一";
        }
        if (wek == 3) {
            Week += "周二";
        }
        if (wek == 4) {
            Week += "周三";
        }
        if (wek == 5) {
            Week += "周四";
        }
        if (wek == 6) {
            Week += "周五";
        }
        if (wek == 7) {
            Week += "周六";
        }
        return Week;
    }
}
