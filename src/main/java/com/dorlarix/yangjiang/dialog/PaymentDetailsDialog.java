/*
 * Shows one invoice payer's details, taken from the list entry at position, in read-only text
 * views, with a single button that dismisses the dialog. onCreate runs init to find the views
 * before getData fills them. Only the four-argument constructor supplies list and position, and it
 * keeps the caller's list by reference rather than copying it.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailsDialog extends Dialog {

    private TextView title, address, kaihuhang, kaihuzhanghao, xinyong, dianhua, invoice_type, submin;
    private List<PaymentDetailsBean.ListBean.InvoiceDetailedsBean> list = new ArrayList<>();
    private Context context;
    //传递过来的位置
    private int position;

    public PaymentDetailsDialog(Context context) {
        super(context);
    }

    public PaymentDetailsDialog(Context context, int themeResId, List<PaymentDetailsBean.ListBean.InvoiceDetailedsBean> list, int position) {
        super(context, themeResId);
        this.context = context;
        // Stored by reference, so changes the caller makes to this list before onCreate appear in
        // the dialog.
        this.list = list;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paymentdetails);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
        getData();
    }

    private void init() {

        title = (TextView) findViewById(R.id.title);
        address = (TextView) findViewById(R.id.address);
        kaihuhang = (TextView) findViewById(R.id.kaihuhang);
        kaihuzhanghao = (TextView) findViewById(R.id.kaihuzhanghao);
        xinyong = (TextView) findViewById(R.id.xinyong);
        dianhua = (TextView) findViewById(R.id.dianhua);
        invoice_type = (TextView) findViewById(R.id.invoice_type);
        submin = (TextView) findViewById(R.id.submin);

        submin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * position must be a valid index into list, or get throws IndexOutOfBoundsException. With the
     * one-argument constructor, list is empty and position is 0, so that read fails.
     */
    private void getData() {

        title.setText(list.get(position).getPayOrgName());
        address.setText(list.get(position).getAddress());
        kaihuhang.setText(list.get(position).getBankName());
        kaihuzhanghao.setText(list.get(position).getBankAccount());
        xinyong.setText(list.get(position).getCreditCode());
        dianhua.setText(list.get(position).getLegalPhone());
        // The remark field is what fills the invoice_type view.
        invoice_type.setText(list.get(position).getRemark());
    }
}
