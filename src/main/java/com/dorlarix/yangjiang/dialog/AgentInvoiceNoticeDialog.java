/*
 * Parses a JSON string into a DIalogShipBean and shows the agent name, ship name, formatted total
 * amount and a list of charging entries in a dialog that cannot be cancelled. Parsing happens in
 * the constructor, so the bean exists before onCreate builds the views. The only way out is the
 * acknowledge view, which dismisses.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.AgentInvoiceNoticeAdapter;
import com.dorlarix.yangjiang.bean.DIalogShipBean;

import java.text.DecimalFormat;

public class AgentInvoiceNoticeDialog extends Dialog {
    private TextView tv_agent;
    private TextView tv_ship;
    private TextView tv_amount;
    private RecyclerView ship_recycler;
    private TextView zhidaole;
    Gson gson = new Gson();
    /**
     * Keeps at most two decimal places and drops trailing zeros: 12.0 shows as "12", 12.5 as
     * "12.5" and 3.456 as "3.46".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DIalogShipBean shipBean = null;


    AgentInvoiceNoticeAdapter adapter;
    String object;
    Context context;
    public AgentInvoiceNoticeDialog(Context context, int themeResId, String object) {
        super(context, themeResId);
        // Parsed here, before onCreate, because init reads shipBean's getters with no null check.
        shipBean = this.gson.fromJson(object, DIalogShipBean.class);
        this.object =object;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agent_invoice_notice);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        tv_agent = findViewById(R.id.tv_agent);
        tv_ship = findViewById(R.id.tv_ship);
        tv_amount = findViewById(R.id.tv_amount);
        zhidaole = findViewById(R.id.zhidaole);
        ship_recycler = findViewById(R.id.ship_recycler);

        tv_agent.setText(shipBean.getAgentName());
        tv_ship.setText(shipBean.getShipName());
        tv_amount.setText(df.format(shipBean.getTotalAmount()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        ship_recycler.setLayoutManager(linearLayoutManager);
        // The adapter receives the bean's charging list and a row layout, and the
        // LinearLayoutManager set above stacks the rows vertically.
        adapter = new AgentInvoiceNoticeAdapter(context, R.layout.item_agent_invoice_notice, shipBean.getChargingInfoList());
        ship_recycler.setAdapter(adapter);

        zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
