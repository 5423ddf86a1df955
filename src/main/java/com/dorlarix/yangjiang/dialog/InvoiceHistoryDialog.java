/*
 * Displays the fields of one invoice history entry, chosen by position from the list passed in, in
 * a dialog that closes only through its submin view. The list and position are read once in
 * onCreate; with the one-argument constructor the list stays empty, so the text views keep their
 * layout values.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.InvoiceHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryDialog  extends Dialog{

    private TextView title;
    private TextView address, kaihuhang, kaihuzhanghao, xinyong, dianhua, invoice_type, submin;
    private List<InvoiceHistoryBean.ListBean> list = new ArrayList<>();

    private Context context;
    private int position = 0;

    public InvoiceHistoryDialog(Context context) {
        super(context);
    }

    /**
     * If the list is non-empty, position must be a valid index into it, or getData throws
     * IndexOutOfBoundsException when the dialog is created.
     */
    public InvoiceHistoryDialog(Context context, int themeResId, List<InvoiceHistoryBean.ListBean> list, int position) {
        super(context, themeResId);
        this.context = context;
        this.list = list;
        this.position = position;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paymentdetails);
        // Back presses and outside touches are ignored, which leaves the submin click as the only
        // way the dialog dismisses itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
        if (!list.isEmpty()) {
            getData();
        }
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
     * Each text view gets one property of the selected entry; the values are set once and are not
     * refreshed if the list changes later.
     */
    private void getData() {
        title.setText(list.get(position).getPayOrgName());
        address.setText(list.get(position).getAddress());
        kaihuhang.setText(list.get(position).getBankName());
        kaihuzhanghao.setText(list.get(position).getBankAccount());
        xinyong.setText(list.get(position).getCreditCode());
        dianhua.setText(list.get(position).getLegalPhone());
        invoice_type.setText(list.get(position).getRemark());

    }
}
