/*
 * Lists certificates as swipeable rows, styles each row from its bean's isWork, type, isUpload and
 * days fields, and deletes a certificate after a confirm dialog and a network call. addAllData
 * fills dataList, and RecyclerView then creates ViewHolder rows and binds them through setData.
 * setData attaches the swipe helper, the delete button and the row click to each row. A confirmed
 * delete runs deleteCertificate, which on a true result asks the owning CertificateListActivity to
 * reload its list and dismisses the dialog held in the shared dialog field. Swipe open/closed
 * states can be carried across recreation with saveStates and restoreStates.
 */
package com.dorlarix.yangjiang.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.CertificateListActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.dialog.DeleteCertificateDialog;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateTwoAdapter extends RecyclerView.Adapter<CertificateTwoAdapter.BaseViewHolder>  {

    private CertificateListActivity context;
    private List<CertificateListBean.ListBean> dataList = new ArrayList<>();

    /**
     * Parses each item's validDate text, which must match yyyy-MM-dd; one instance is shared by
     * every bind.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * date and timeData are scratch values overwritten on every bind; they hold no per-row state
     * between binds.
     */
    Date date = new Date();
    private  String timeData;
    private int position;
    OnItemClickListener onItemClickListener;
    /**
     * Holds the most recently opened delete dialog; deleteCertificate dismisses whichever dialog
     * this field holds when its request succeeds.
     */
    DeleteCertificateDialog dialog;

    public CertificateTwoAdapter(CertificateListActivity context , OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Remembers each row's swipe open/closed state keyed by certificate id, so a recycled row view
     * shows the state of the certificate now bound to it.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * Clears the adapter's own list and copies the given items into it, rather than keeping the
     * caller's list, then redraws every row; an empty list empties the screen and a null list
     * throws.
     */
    public void addAllData(List<CertificateListBean.ListBean> certificateList){
        dataList.clear();
        dataList.addAll(certificateList);
        notifyDataSetChanged();
    }

    public void clearData(){
        dataList = new ArrayList<>();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.item_certificatelist_two,null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        this.position = position;
        holder.setData(dataList.get(position));

    }




    /**
     * The adapter is typed on this base holder, whose setData does nothing, so onBindViewHolder
     * can hand any item to the concrete holder's override.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        void setData(Object o){
        }
    }




    /**
     * Row for one certificate: name, validity text, status image, a clickable area and a delete
     * button revealed by swiping.
     */
    class ViewHolder extends BaseViewHolder{


        private RelativeLayout rl_bg;
        private TextView item_certificate_name;
        private TextView item_time;
        private ImageView item_state_image;
        private RelativeLayout rl_checkItem;
        private ImageView delete_certificate;
        private SwipeRevealLayout swipeLayout;  // 侧滑

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_state_image = (ImageView)itemView.findViewById(R.id.item_state_image);
            rl_bg = (RelativeLayout)itemView.findViewById(R.id.rl_bg);
            item_certificate_name = (TextView)itemView.findViewById(R.id.item_certificate_name);
            item_time = (TextView)itemView.findViewById(R.id.item_time);
            rl_checkItem = (RelativeLayout)itemView.findViewById(R.id.rl_checkItem);
            delete_certificate = (ImageView)itemView.findViewById(R.id.delete_certificate);
            swipeLayout = (SwipeRevealLayout)itemView.findViewById(R.id.swipeLayout);
        }


        @Override
        void setData(Object o) {
            super.setData(o);
            // A null or empty-string item leaves the row as it was and sets no listeners.
            if (o == null || o.equals("")){
                return;
            }
            // The new bean is replaced at once by the cast; an item of another type throws
            // ClassCastException here.
            CertificateListBean.ListBean dataList = new CertificateListBean.ListBean();
            dataList = (CertificateListBean.ListBean)o;
            // id and name are copied into locals so the click and dialog callbacks created below
            // use this item's values.
            String id = dataList.getId();
            String name = dataList.getName();

            // Ties this row's SwipeRevealLayout to the certificate id so the helper opens or
            // closes it to match that certificate's saved state.
            binderHelper.bind(swipeLayout, dataList.getId());

            delete_certificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog and stores it in the shared field; Yes runs
                    // deleteCertificate with this row's id, and the dialog stays open until that
                    // request succeeds.
                    dialog = new DeleteCertificateDialog(context, R.style.MyDialog, name);
                    dialog.setYesOnclickListener(new DeleteCertificateDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            deleteCertificate(id);
                        }
                    });
                    dialog.show();
                }
            });

            // Only items whose isWork is 0 are styled; other rows skip all styling and only
            // receive the click listener below.
            if(dataList.getIsWork() == 0){
                // Type 0 also gets the morenxinzeng background; other types keep the background
                // the layout already has.
                if(dataList.getType() == 0){
                    rl_bg.setBackgroundResource(R.mipmap.morenxinzeng);
                }
                item_certificate_name.setTextColor(context.getResources().getColor(R.color.color_304A86));
                item_time.setTextColor(context.getResources().getColor(R.color.color_304A86));
                item_certificate_name.setText(dataList.getName());
                // isUpload 1 shows the validity date and a status image from days; any other value
                // shows the placeholder text and the daitianjia image.
                if(dataList.getIsUpload() == 1){
                    try {
                        // The yyyy-MM-dd date is rewritten as yyyy年MM月dd日 after the prefix. On a
                        // ParseException the trace is printed, the time text is left unchanged and
                        // the days check below still runs.
                        date = format.parse(dataList.getValidDate());

                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                        timeData = format2.format(date);
                        item_time.setText("有效期至："+timeData);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A null or non-numeric days string throws NumberFormatException out of the
                    // bind. Thresholds: -3 shows yiyuqitwo, 0 through 179 (for example 90) shows
                    // jijiangyuqi, and 180 or more hides the image.
                    int days = Integer.parseInt(dataList.getDays());
                    if(days < 0){
                        item_state_image.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.mipmap.yiyuqitwo)
                                .into(item_state_image);
                    }else if(days < 180){
                        item_state_image.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.mipmap.jijiangyuqi)
                                .into(item_state_image);
                    }else {
                        item_state_image.setVisibility(View.GONE);
                    }
                }else{
                    item_state_image.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.daitianjia)
                            .into(item_state_image);
                    item_time.setText("有效期至：待添加");
                }
            }

            rl_checkItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the reported position reflects
                    // later insertions or removals; it is sent as a string with the id.
                    onItemClickListener.OnClickListener(id, String.valueOf(getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Overload taking the concrete holder; it repeats setData's styling by reading dataList at the
     * given index, and its click reports the index captured at bind time.
     */
    public void onBindViewHolder(CertificateTwoAdapter.ViewHolder holder, final int position) {
        if((dataList.get(position).getIsWork() == 0)){
            if(dataList.get(position).getType() == 0){
                holder.rl_bg.setBackgroundResource(R.mipmap.morenxinzeng);
            }
            holder.item_certificate_name.setTextColor(context.getResources().getColor(R.color.color_304A86));
            holder.item_time.setTextColor(context.getResources().getColor(R.color.color_304A86));
            holder.item_certificate_name.setText(dataList.get(position).getName());
            if(dataList.get(position).getIsUpload() == 1){
                try {
                    date = format.parse(dataList.get(position).getValidDate());

                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                    timeData = format2.format(date);
                    holder.item_time.setText("有效期至："+timeData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int days = Integer.parseInt(dataList.get(position).getDays());
                if(days < 0){
                    holder.item_state_image.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.yiyuqitwo)
                            .into(holder.item_state_image);
                }else if(days < 180){
                    holder.item_state_image.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.jijiangyuqi)
                            .into(holder.item_state_image);
                }else {
                    holder.item_state_image.setVisibility(View.GONE);
                }
            }else{
                holder.item_state_image.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.mipmap.daitianjia)
                        .into(holder.item_state_image);
                holder.item_time.setText("有效期至：待添加");
            }
        }
        holder.rl_checkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnClickListener(dataList.get(position).getId(), String.valueOf(position));
            }
        });
    }



    /**
     * Paired with restoreStates, which reads the same Bundle back so rows reopen in the swipe
     * state they had.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }


    /**
     * Sends an asynchronous delete request for the id with the cached user token. Only a
     * successful HTTP response whose JSON has result true records the certificate_delete event,
     * reloads the activity's list via getCertificateListData and dismisses the dialog. A false or
     * missing result, or a non-2xx response, does nothing and leaves the dialog open, while a
     * transport failure only shows a long toast.
     */
    public void deleteCertificate(String id){
        Tool.getInterface().deleteCertificate(id, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    JsonObject body = response.body();
                    if(body.has("result")){
                        boolean aBoolean = body.get("result").getAsBoolean();
                        if(aBoolean == true){
                            new BuriedpointUtils().getBuriedpoint(context, "certificate_delete");
                            context.getCertificateListData();
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("删除证书失败，请检查网络。 ");
            }
        });
    }

}
