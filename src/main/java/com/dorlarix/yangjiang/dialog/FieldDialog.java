/*
 * Shows the company users in a checkable list whose ticks are kept by FieldAdapter, seeded from
 * the already-chosen users. The two lists pass from the constructor to the adapter in onCreate.
 * selectData reads the ticks back from the adapter. Button labels are stored in fields, and they
 * are also written straight to the buttons once they exist.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.FieldAdapter;
import com.dorlarix.yangjiang.bean.CompanyUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick field workers (外勤人员) from the company's users; the ones already chosen
 * start ticked. selectData gives the ticked users. The buttons only call the listeners, which
 * may be set before or after show.
 */
public class FieldDialog extends Dialog {
    private Button yes;
    private Button no;
    private RecyclerView field_recycler;
    private FieldAdapter adapter;
    /**
     * Both lists are handed to the adapter as the same objects, not copied here.
     */
    private List<CompanyUserBean.ListBean> userList;
    private List<CompanyUserBean.ListBean> selectList;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public FieldDialog(Context context, int themeResId, List<CompanyUserBean.ListBean> userList,
                       List<CompanyUserBean.ListBean> selectList) {
        super(context, themeResId);
        this.userList = userList;
        this.selectList = selectList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_field);
        setCanceledOnTouchOutside(false);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        field_recycler = (RecyclerView) findViewById(R.id.field_recycler);
        // The RecyclerView needs a layout manager before its rows can be laid out. This one stacks
        // the users vertically.
        field_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists only after the first show, which is why selectData must not be called
        // earlier.
        adapter = new FieldAdapter(getContext(), field_recycler, userList, selectList);
        field_recycler.setAdapter(adapter);
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * The ticked users, as a new list. Call it while the dialog is shown.
     */
    public List<CompanyUserBean.ListBean> selectData() {
        // A fresh ArrayList is returned, so callers can change it without touching the list the
        // adapter gave back.
        return new ArrayList<CompanyUserBean.ListBean>(adapter.ResuUserList());
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
            // yes is null before onCreate. In that case only yesStr is stored, and onCreate
            // applies it.
            if (yes != null) {
                yes.setText(str);
            }
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * A null label leaves the current text. The listener is always replaced, even by null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
            if (no != null) {
                no.setText(str);
            }
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
