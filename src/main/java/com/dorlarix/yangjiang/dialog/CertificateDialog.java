/*
 * Modal dialog that lists certificate entries and has a single confirm button. The three-argument
 * constructor stores the caller's list, which init hands to a vertical RecyclerView adapter; the
 * other constructors leave the empty list created at the field. onCreate makes the dialog
 * non-cancellable. The confirm button only calls the registered listener and never dismisses, so
 * closing the dialog is up to the caller.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.CertificateDialogAdapter;
import com.dorlarix.yangjiang.bean.CertificateListBean;

import java.util.ArrayList;
import java.util.List;

/*证书*/
public class CertificateDialog extends Dialog {
    private CertificateDialogAdapter adapter;
    private RecyclerView certificatedilog_rv;
    /**
     * Starts as an empty list so the one- and two-argument constructors still give the adapter a
     * non-null list; the three-argument constructor replaces this reference with the caller's
     * list.
     */
    private List<CertificateListBean.ListBean> data=new ArrayList<>();
    private TextView textView;
    private TextView prompt_text;
    private String text;
    public CertificateDialog(Context context) {
        super(context);
    }

    public CertificateDialog(Context context, int themeResId, List<CertificateListBean.ListBean> data) {
        super(context, themeResId);
        this.data=data;
    }

    protected CertificateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate);
        // Together these ignore taps outside the dialog and the back key, leaving the confirm
        // listener path as the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        textView = (TextView) findViewById(R.id.queren);
        prompt_text = (TextView) findViewById(R.id.prompt_text);
        certificatedilog_rv = (RecyclerView) findViewById(R.id.certificatedilog_rv);
        // LinearLayoutManager defaults to a vertical list, one certificate per row.
        LinearLayoutManager linea=new LinearLayoutManager(getContext());
        certificatedilog_rv.setLayoutManager(linea);
        adapter = new CertificateDialogAdapter(getContext(),data);
        certificatedilog_rv.setAdapter(adapter);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check means a tap before setYesOnclickListener does nothing, and the
                // dialog stays open either way.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }

    onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
