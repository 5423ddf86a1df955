/*
 * Lists bills in a RecyclerView, each row showing the agent name, the total formatted to two
 * decimals, the pay time, the bill number, the customer manager and a nested list of that bill's
 * invoice lines. The type given at construction switches modes: type 1 hides the selection mark
 * and shows invoice-state stamps on invoice lines, and type 0 versus other values picks which
 * tracking event names are logged. In each row the selection mark reports the row index to the
 * supplied listener, the voucher area opens an image pager on the bill's payment forms, and the
 * phone area opens the dialer. Invoice lines open a charge detail screen or a dialog.
 */
package com.dorlarix.yangjiang.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.ChargeDetailActivity_;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;
import com.dorlarix.yangjiang.dialog.PaymentDetailsDialog;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.TimeUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.ViewHolder> {
    /**
     * Public list that addAllData fills; getItemCount and the nested adapters read it directly by
     * row position.
     */
    public List<PaymentDetailsBean.ListBean> list = new ArrayList<>();
    private Activity context;
    /**
     * Scratch copy of the current row's choose flag, rewritten on every bind.
     */
    private boolean isChoose;
    /**
     * Parse pattern for getPayTime strings; the other two formats split the parsed date into
     * month-day text and hour-minute text.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    DateFormat monthFormat = new SimpleDateFormat("MM-dd ");
    /**
     * Always two decimals: 12.5 shows as 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    OnItemClickListener onItemClickListener;
    /**
     * Reused for each voucher tap: cleared and refilled with that row's payment form URLs before
     * being passed to the image pager.
     */
    ArrayList<String> image = new ArrayList<>();
    private int type;//判断是待缴账单还是已缴账单

    public PaymentDetailsAdapter(Activity context, OnItemClickListener onItemClickListener,int type) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.type = type;
    }

    /**
     * A cpage of 0 replaces the contents and any other page appends; both paths notify the whole
     * list.
     */
    public void addAllData(List<PaymentDetailsBean.ListBean> list, int cpage) {
        if (cpage == 0) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_paymentdetails, null);
        return new ViewHolder(view);
    }

    int items = 0;

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // INVISIBLE keeps the mark's layout space in type 1.
        if(type == 1){//复选框
            holder.duihao.setVisibility(View.INVISIBLE);
        }else {
            holder.duihao.setVisibility(View.VISIBLE);
        }
        holder.item_title.setText(list.get(position).getAgentName());
        holder.item_sum_price.setText(decimalFormat.format(list.get(position).getTotalFees()));
        try {
            // For example, "2021-03-15 14:30:00" becomes "03-15 " + the weekday from TimeUtils +
            // "14:30". If parsing fails, the text is cleared.
            Date date = fullFormat.parse(list.get(position).getPayTime());
            String mm = monthFormat.format(date);
            String time = timeFormat.format(date);
            holder.huichu_time.setText(mm+ TimeUtils.getWeek(list.get(position).getPayTime())+time);
        } catch (Exception ignored) {
            holder.huichu_time.setText("");
        }
        holder.tv_billno.setText(list.get(position).getBillNo());
        // A new layout manager and a new nested adapter are made on every bind, tied to this row's
        // position, so a recycled row does not keep the previous bill's invoice lines.
        holder.item_recycler.setLayoutManager(new LinearLayoutManager(context));
        holder.item_recycler.setAdapter(new PaymentDetailsListAdapter(position));
        //客户经理name
        holder.financialName.setText(list.get(position).getFinancialName());
        isChoose = list.get(position).isChoose();
        // The selected state drives the mark's drawable and comes from the row's own flag, so
        // recycled views reflect the right bill.
        if(isChoose){
            holder.duihao.setSelected(true);
        }else {
            holder.duihao.setSelected(false);
        }
        // Passes an empty first argument and the row position as a string, and the listener
        // decides how the selection changes. The position is captured at bind time, which the
        // SuppressLint annotation allows.
        holder.duihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnClickListener("",String.valueOf(position));
            }
        });
        // Type 0 logs the paid-list event and any other type the history event; then the row's
        // payment form URLs open at the first image with the given save path.
        holder.pingzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                if(type == 0){
                    buriedpointUtils.getBuriedpoint(context,"paidList_bankFlow");
                }else {
                    buriedpointUtils.getBuriedpoint(context,"paidHistoryList_bankFlow");
                }
                image.clear();
                image.addAll(list.get(position).getPaymentFormList());
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", image);
                intent.putExtra("image_index", 0);
                intent.putExtra("image_save_path", "/账单/");
                context.startActivity(intent);
            }
        });
        //打电话
        holder.ll_financialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BuriedpointUtils().getBuriedpoint(context,"paidList_callBillinglerk");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + list.get(position).getFinancialPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Row views for one bill, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout pingzheng;
        ImageView duihao;
        TextView item_title;
        TextView huichu_time;
        TextView tv_billno; // 账单流水号
        TextView item_sum_price;
        RecyclerView item_recycler;
        TextView financialName;//客户经理
        LinearLayout ll_financialPhone;//客户经理 拨号


        public ViewHolder(View view) {
            super(view);
            pingzheng = view.findViewById(R.id.pingzheng);
            duihao = view.findViewById(R.id.duihao);
            item_title = view.findViewById(R.id.item_title);
            huichu_time = view.findViewById(R.id.huichu_time);
            tv_billno =  view.findViewById(R.id.tv_billno);
            item_sum_price = view.findViewById(R.id.item_sum_price);
            item_recycler = view.findViewById(R.id.item_recycler);
            financialName = view.findViewById(R.id.financialName);
            ll_financialPhone = view.findViewById(R.id.ll_financialPhone);


        }

    }

    /**
     * An inner (non-static) class, so it reads the outer list, context and type; one instance
     * serves one bill row.
     */
    public class PaymentDetailsListAdapter extends RecyclerView.Adapter<PaymentDetailsListAdapter.ViewHolder> {
        private List<PaymentDetailsBean.ListBean.InvoiceDetailedsBean> itemList;
        private int parentPosition;

        public PaymentDetailsListAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
            // Takes the invoice list of the bill at parentPosition when constructed; the count and
            // every bind read that list.
            this.itemList = list.get(parentPosition).getInvoiceDetaileds();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_item_paymentdetails, null);
            return new ViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(ViewHolder holder, int itemPosition) {
            // In type 1 the stamp image is shown and picked by invoice state: "YKP" and "YQP" load
            // their own mipmaps, any other non-empty state hides it, and an empty state leaves it
            // visible and unchanged.
            if(type == 1){//显示发票图片
                holder.image.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(itemList.get(itemPosition).getInvoiceState())){
                    String invoiceState = itemList.get(itemPosition).getInvoiceState();
                    if("YKP".equals(invoiceState)){
                        Glide.with(context).load(R.mipmap.yikaipiaot).into(holder.image);
                    }else if("YQP".equals(invoiceState)){
                        Glide.with(context).load(R.mipmap.yiqupiao).into(holder.image);
                    }else {
                        holder.image.setVisibility(View.GONE);
                    }
                }
            }else {
                holder.image.setVisibility(View.GONE);
            }
            holder.name.setText(itemList.get(itemPosition).getShipName());
            // The amount is shown with a yuan sign and no number formatting, unlike the row total.
            holder.money.setText("¥"+itemList.get(itemPosition).getTotalAmount());
            holder.fapiao.setText(itemList.get(itemPosition).getPayOrgName());
            holder.fapiao_type.setText(itemList.get(itemPosition).getRemark());


            // Logs an event by mode, then opens ChargeDetailActivity_ through ActivityHelper for
            // this invoice id; the type sent is "1" in every mode.
            holder.tongzhidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                    if(type == 0){
                        buriedpointUtils.getBuriedpoint(context,"paidList_showBill");
                    }else {
                        buriedpointUtils.getBuriedpoint(context,"paidHistoryList_showBill");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("invoiceId", itemList.get(itemPosition).getId());
                    map.put("type","1");//0没缴费，1已缴费

                    ActivityHelper.showActivity(context, ChargeDetailActivity_.class,map);
                }
            });
            holder.kaipiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the whole invoice list and the tapped index.
                    PaymentDetailsDialog dialog = new PaymentDetailsDialog(context, R.style.MyDialog,itemList,itemPosition);
                    dialog.show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout tongzhidan;
            TextView name;
            TextView money;
            TextView fapiao;
            TextView fapiao_type;
            RelativeLayout kaipiao;
            ImageView image;

            public ViewHolder(View view) {
                super(view);
                tongzhidan = view.findViewById(R.id.tongzhidan);
                name = view.findViewById(R.id.name);
                money = view.findViewById(R.id.money);
                fapiao = view.findViewById(R.id.fapiao);
                fapiao_type = view.findViewById(R.id.fapiao_type);
                kaipiao = view.findViewById(R.id.kaipiao);
                image = view.findViewById(R.id.image);


            }

        }
    }

}
