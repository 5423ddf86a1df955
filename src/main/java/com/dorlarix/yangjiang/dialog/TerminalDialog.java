/*
 * Shows an overdue summary from a TerminalDialogBean. The header views take the first element of
 * the bean's list, while the RecyclerView adapter is given the whole list, first element included.
 * init must run before setData because setData writes into the views that init looks up. The phone
 * icon opens the dialer with the first entry's number, and confirm dismisses the dialog.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.TerminalDialogAdapter;
import com.dorlarix.yangjiang.bean.TerminalDialogBean;

public class TerminalDialog extends Dialog implements View.OnClickListener {
    private TextView companyabbr,totalamount,overduedays,name,phone,confirm;
    private RoundedImageView img_moment_user;
    private ImageView im_phone;
    private RecyclerView terminal_dialog_recycler;
    private Context context;
    private TerminalDialogAdapter adapter;
    private TerminalDialogBean terminalDialogBean;
    public TerminalDialog(@NonNull Context context, int themeResId, TerminalDialogBean terminalDialogBean) {
        super(context, themeResId);
        this.context=context;
        this.terminalDialogBean=terminalDialogBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terminal);
        init();
        setData();
    }

    private void init() {
        companyabbr=findViewById(R.id.companyabbr);
        totalamount=findViewById(R.id.totalamount);
        overduedays=findViewById(R.id.overduedays);
        name=findViewById(R.id.name);
        phone=findViewById(R.id.phone);
        img_moment_user=findViewById(R.id.img_moment_user);
        im_phone=findViewById(R.id.im_phone);
        terminal_dialog_recycler=findViewById(R.id.terminal_dialog_recycler);
        confirm=findViewById(R.id.confirm);
        im_phone.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Every header field reads index 0, so the bean's list must hold at least one element before
     * the dialog is shown.
     */
    private void setData() {
        companyabbr.setText(terminalDialogBean.getList().get(0).getCompanyAbbr());
        // Worked example: a total string of 120.00 is shown as -120.00, and an overdue count of 3
        // is placed between the fixed prefix and suffix texts.
        totalamount.setText("-"+terminalDialogBean.getList().get(0).getTotalAmountStr());
        overduedays.setText("已逾期"+terminalDialogBean.getList().get(0).getOverdueDays()+"天");
        Glide.with(context).load(terminalDialogBean.getList().get(0).getPhotoUrl()).into(img_moment_user);
        name.setText(terminalDialogBean.getList().get(0).getName());
        phone.setText(terminalDialogBean.getList().get(0).getPhone());
        // The adapter is given the bean's list itself, and the layout manager is set before the
        // adapter is attached.
        adapter =new TerminalDialogAdapter(context,terminalDialogBean.getList());
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        terminal_dialog_recycler.setLayoutManager(manager);
        terminal_dialog_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_phone:
                // This always dials the first entry's phone number, the same one shown in the
                // header.
                callPhone(terminalDialogBean.getList().get(0).getPhone());
                break;
            case R.id.confirm:
                dismiss();
                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * intent is started from the context stored by the constructor.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }
}
