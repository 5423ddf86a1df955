/*
 * Lists a company's invoicing records as cards that can be folded open, each shown read-only or
 * editable according to its bean's editor flag. Row actions go to the hosting
 * FinancialDataActivity by position: toggling open goes to setOpen, entering edit mode to setEdit,
 * and deleting to itemDelete. The adapter does not change those bean flags itself. Saving checks
 * six required fields in the card, then posts all eight fields with the record id and the cached
 * token, and calls the activity's getFinancesData after a confirmed save. When the company name
 * field loses focus holding a new name, the server is asked about that name, and the field is
 * cleared with a dialog if it is rejected.
 */
package com.dorlarix.yangjiang.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.FinancialDataBean;
import com.dorlarix.yangjiang.dialog.CompanyExistDialog;
import com.dorlarix.yangjiang.dialog.CompanyNoInfoDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancialDataAdapter extends RecyclerView.Adapter<FinancialDataAdapter.ViewHolder> {

    /**
     * Typed as the concrete activity because rows call its setOpen, setEdit, itemDelete and
     * getFinancesData.
     */
    private FinancialDataActivity context;
    /**
     * Backing rows. addAllData refills this same list in place, while clearData swaps in a new
     * empty one.
     */
    public List<FinancialDataBean.ResultBean.PayOrgsBean> datalist = new ArrayList<>();

    public void addAllData(List<FinancialDataBean.ResultBean.PayOrgsBean> list) {
        datalist.clear();
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike addAllData, this replaces the list object and sends no change notification.
     */
    public void clearData() {
        datalist = new ArrayList<>();
    }

    /**
     * name holds the last trimmed company name left in any row's field when focus moved away, and
     * delete clears it. nameTwo holds the last name the server did not reject. Both are shared by
     * all rows.
     */
    private String name = "";
    private String nameTwo = "";

    public FinancialDataAdapter(FinancialDataActivity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_financial, null);

        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Card titles count from 1, so position 0 shows 开票信息1.
        holder.add_info.setText("开票信息" + (position + 1));
        String companyName = datalist.get(position).getCompanyName();
        holder.financial_company_name.setText(companyName);
        holder.code.setText(datalist.get(position).getCreditCode());
        holder.deposit.setText(datalist.get(position).getBankName());
        holder.deposit_account.setText(datalist.get(position).getBankAccount());
        holder.company_phone.setText(datalist.get(position).getPhone());
        holder.company_address.setText(datalist.get(position).getAddress());
        holder.open.setSelected(datalist.get(position).isOpen());
        holder.financial_head.setText(datalist.get(position).getFinancialName());
        holder.financial_phone.setText(datalist.get(position).getFinancialPhone());
        // The bean's editor flag decides the mode on every bind, not the button text. Edit mode
        // makes all eight fields focusable and calls requestFocus on each in turn, so the last
        // request, on financial_phone, is the one that stands.
        if (datalist.get(position).isEditor()) {
            holder.tv_editor.setText("完成");
            holder.financial_company_name.setFocusable(true);
            holder.financial_company_name.setFocusableInTouchMode(true);
            holder.financial_company_name.requestFocus();
            holder.code.setFocusable(true);
            holder.code.setFocusableInTouchMode(true);
            holder.code.requestFocus();
            holder.deposit.setFocusable(true);
            holder.deposit.setFocusableInTouchMode(true);
            holder.deposit.requestFocus();
            holder.deposit_account.setFocusable(true);
            holder.deposit_account.setFocusableInTouchMode(true);
            holder.deposit_account.requestFocus();
            holder.company_phone.setFocusable(true);
            holder.company_phone.setFocusableInTouchMode(true);
            holder.company_phone.requestFocus();
            holder.company_address.setFocusable(true);
            holder.company_address.setFocusableInTouchMode(true);
            holder.company_address.requestFocus();
            holder.financial_head.setFocusable(true);
            holder.financial_head.setFocusableInTouchMode(true);
            holder.financial_head.requestFocus();
            holder.financial_phone.setFocusable(true);
            holder.financial_phone.setFocusableInTouchMode(true);
            holder.financial_phone.requestFocus();
        } else {
            // Read mode clears both focus flags on every field, so none of them can be typed in.
            holder.tv_editor.setText("编辑");
            holder.financial_company_name.setFocusable(false);
            holder.financial_company_name.setFocusableInTouchMode(false);
            holder.code.setFocusable(false);
            holder.code.setFocusableInTouchMode(false);
            holder.deposit.setFocusable(false);
            holder.deposit.setFocusableInTouchMode(false);
            holder.deposit_account.setFocusable(false);
            holder.deposit_account.setFocusableInTouchMode(false);
            holder.company_phone.setFocusable(false);
            holder.company_phone.setFocusableInTouchMode(false);
            holder.company_address.setFocusable(false);
            holder.company_address.setFocusableInTouchMode(false);
            holder.financial_head.setFocusable(false);
            holder.financial_head.setFocusableInTouchMode(false);
            holder.financial_phone.setFocusable(false);
            holder.financial_phone.setFocusableInTouchMode(false);
        }

        // The card body shows only for open rows, matching the header's selected state set above
        // from the same flag.
        if (datalist.get(position).isOpen()) {
            holder.folding.setVisibility(View.VISIBLE);
        } else {
            holder.folding.setVisibility(View.GONE);
        }

        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row does not flip its own open state; it only passes the position to the
                // activity.
                context.setOpen(position);

            }
        });

        holder.editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label acts as the mode switch: 编辑 starts editing and 完成 saves. The
                // label changes at once, so a second tap before any rebind already takes the save
                // path.
                if ("编辑".equals(holder.tv_editor.getText().toString())) {
                    holder.tv_editor.setText("完成");
                    context.setEdit(position);
                } else if ("完成".equals(holder.tv_editor.getText().toString())) {
                    Map<Object,Object> map = new HashMap<>();
                    map.put("id", datalist.get(position).getId());
                    // Checks run in screen order and stop at the first blank field with a toast.
                    // Text is not trimmed here, so spaces alone count as filled. The two financial
                    // contact fields are not checked and may be sent empty.
                    if (TextUtils.isEmpty(holder.financial_company_name.getText().toString())) {
                        ToastUtils.showLongToast("请填写单位名称");
                        return;
                    }
                    if (TextUtils.isEmpty(holder.code.getText().toString())) {
                        ToastUtils.showLongToast("请填写税号");
                        return;
                    }
                    if (TextUtils.isEmpty(holder.deposit.getText().toString())) {
                        ToastUtils.showLongToast("请填写开户行");
                        return;
                    }
                    if (TextUtils.isEmpty(holder.deposit_account.getText().toString())) {
                        ToastUtils.showLongToast("请填写开户账号");
                        return;
                    }
                    if (TextUtils.isEmpty(holder.company_phone.getText().toString())) {
                        ToastUtils.showLongToast("请填写公司电话");
                        return;
                    }
                    if (TextUtils.isEmpty(holder.company_address.getText().toString())) {
                        ToastUtils.showLongToast("请填写公司地址");
                        return;
                    }
                    // Values are sent as typed, untrimmed. The keys are the request's field names.
                    map.put("companyName", holder.financial_company_name.getText().toString());
                    map.put("creditCode", holder.code.getText().toString());
                    map.put("bankName", holder.deposit.getText().toString());
                    map.put("bankAccount", holder.deposit_account.getText().toString());
                    map.put("phone", holder.company_phone.getText().toString());
                    map.put("address", holder.company_address.getText().toString());
                    map.put("financialName", holder.financial_head.getText().toString());
                    map.put("financialPhone", holder.financial_phone.getText().toString());
                    // The progress dialog shown here is hidden in both callbacks.
                    HttpDialogHelper.getInstance().show();
                    // The save is asynchronous. Its callbacks run later and touch only the toasts,
                    // the dialog and the activity, not the holder.
                    HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class).setInsertPayOrg(map,
                            UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            HttpDialogHelper.getInstance().hide();
                            if (response.isSuccessful()) {
                                try {
                                    // A save counts as done only when result is a non-empty
                                    // string. A missing body or result throws here, is logged and
                                    // shows a failure toast. A non-successful HTTP status shows
                                    // nothing.
                                    if (!TextUtils.isEmpty(response.body().get("result").getAsString())) {
                                        ToastUtils.showLongToast("保存成功");
                                        // getFinancesData is called only after a confirmed save,
                                        // never on failure.
                                        context.getFinancesData();
                                    }
                                } catch (Exception e) {
                                    Log.d("刷新财务资料Adaper", e.toString());
                                    ToastUtils.showLongToast("保存失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Covers network errors and failures to read the reply. The dialog is
                            // hidden and a network toast is shown.
                            HttpDialogHelper.getInstance().hide();
                            ToastUtils.showLongToast("保存失败请检查网络");
                        }
                    });
                }

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity decides what deleting means. The adapter itself only empties this
                // card's name field and the shared name.
                context.itemDelete(position);
                holder.financial_company_name.setText("");
                name = "";
            }
        });

        // The name check runs asynchronously. Its callback writes through the holder captured at
        // bind time, and the trigger conditions are noted inside.
        holder.financial_company_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when the field loses focus with non-blank text that differs from
                // this row's stored company name. The trimmed text is sent.
                if (!b && !TextUtils.isEmpty(holder.financial_company_name.getText().toString().trim())){
                    name = holder.financial_company_name.getText().toString().trim();
                    // Leaving the field with its stored name unchanged sends no request. Example:
                    // stored X with field X sends nothing, while stored X with field Y queries Y.
                    if (!name.equals(datalist.get(position).getCompanyName())) {
                        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl())
                               .create(FeeInterfaceService.class)
                               .getSelectIsRepeated(holder.financial_company_name.getText().toString().trim(),
                                UserCacheManager.getToken()).enqueue(
                               new Callback<JsonObject>() {
                                   @Override
                                   public void onResponse(Call<JsonObject> call,
                                                          Response<JsonObject> response) {
                                       // A failed call, a missing body or a reply without a result
                                       // key leaves the field untouched and shows nothing.
                                       if (response.isSuccessful() && response.body() != null &&
                                               response.body().has("result")) {
                                           // 0 and 2 reject the name and show a dialog; any other value accepts it
                                           int code = response.body().get("result").getAsInt();
                                           if (code == 0) {
                                               // Clearing the field before the dialog means a later
                                               // save of this card stops at the company name check.
                                               holder.financial_company_name.setText("");
                                               new CompanyExistDialog(context,R.style.MyDialog).show();
                                           }else if (code == 2) {
                                               holder.financial_company_name.setText("");
                                               new CompanyNoInfoDialog(context,R.style.MyDialog).show();
                                           }else {
                                               // Only reached when the reply code is neither 0 nor
                                               // 2.
                                               nameTwo = holder.financial_company_name.getText().toString().trim();
                                           }
                                       }
                                   }

                                   @Override
                                   public void onFailure(Call<JsonObject> call, Throwable t) {

                                   }
                               });
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Views of one card: open is the tappable header, folding is the body it shows or hides, and
     * editor is the button whose label tv_editor carries the mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView add_info;
        private LinearLayout delete;
        private LinearLayout editor;
        private EditText financial_company_name;
        private EditText code;
        private EditText deposit;
        private EditText deposit_account;
        private EditText company_phone;
        private EditText company_address;
        private RelativeLayout open;
        private LinearLayout folding;
        private EditText financial_head;
        private EditText financial_phone;
        private TextView tv_editor;

        public ViewHolder(View view) {
            super(view);
            add_info = view.findViewById(R.id.add_info);
            delete = view.findViewById(R.id.delete);
            editor = view.findViewById(R.id.editor);
            financial_company_name = view.findViewById(R.id.financial_company_name);
            code = view.findViewById(R.id.code);
            deposit = view.findViewById(R.id.deposit);
            deposit_account = view.findViewById(R.id.deposit_account);
            company_phone = view.findViewById(R.id.company_phone);
            company_address = view.findViewById(R.id.company_address);
            open = view.findViewById(R.id.open);
            folding = view.findViewById(R.id.folding);
            financial_head = view.findViewById(R.id.financial_head);
            financial_phone = view.findViewById(R.id.financial_phone);
            tv_editor = view.findViewById(R.id.tv_editor);
        }
    }
}
