/*
 * Shows a fee summary dialog for one agent. The constructor copies every entry of the object's
 * invoiceMaps array into invoiceDatas, and onCreate inflates the layout and fills in the agent
 * name, the count and the invoice list. Neither the back key nor an outside touch closes it. The
 * know view dismisses it, and the examine view only forwards to a listener set through
 * setYesOnclickListener.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.FeeMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核费用的弹窗
 */
public class DialogFeeMessage extends Dialog {
    private TextView tv_number, examine;
    JSONObject object;
    private RecyclerView invoiceList;
    private FeeMessageAdapter adapter;
    private TextView tv_agent_name;
    private List<JSONObject> invoiceDatas = new ArrayList<>();
    private LinearLayout know;

    /**
     * feeObject may be null here, but init reads agentName and count from it unguarded, so a null
     * object fails once the dialog is shown.
     */
    public DialogFeeMessage(Context context, int themeResId, JSONObject feeObject) {
        super(context, themeResId);
        this.object = feeObject;
        // Without invoiceMaps the list stays empty and the adapter shows no rows.
        if (object != null && object.containsKey("invoiceMaps")) {
            for (int i = 0; i < object.getJSONArray("invoiceMaps").size(); i++) {
                invoiceDatas.add(object.getJSONArray("invoiceMaps").getJSONObject(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fee_message);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        init();
    }

    private void init() {
        examine = (TextView) findViewById(R.id.examine);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
        tv_number = (TextView) findViewById(R.id.tv_number);
        know = (LinearLayout) findViewById(R.id.know);
        tv_agent_name.setText(object.getString("agentName"));
        tv_number.setText(object.getString("count"));
        examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing. With one, the dialog stays open unless
                // the listener dismisses it.
                if (yesOnclickListener != null)
                    yesOnclickListener.onYesOnclick();
            }
        });
        invoiceList = (RecyclerView) findViewById(R.id.invoiceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        invoiceList.setLayoutManager(layoutManager);
        // Receives the list filled in the constructor, so the rows are fixed before the dialog is
        // shown.
        adapter = new FeeMessageAdapter(getContext(), R.layout.item_fee_message, invoiceDatas);
        invoiceList.setAdapter(adapter);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Read at tap time, so it may be set before or after show().
     */
    onYesOnclickListener yesOnclickListener;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
