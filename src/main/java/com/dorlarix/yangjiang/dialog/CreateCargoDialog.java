/*
 * Builds the prompt for a new cargo type's name. The setters only store a title, button labels and
 * listeners in fields, and onCreate copies them onto the views when the dialog is first shown.
 * After that, clicks go straight to the listeners, and getName reads the text field.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/**
 * Asks for the name of a new cargo type. Neither button closes the dialog by itself; the caller's
 * listeners read getName and dismiss it.
 */
public class CreateCargoDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTV;
    private EditText et_name;
    /**
     * These strings reach the views only in onCreate, so they must be set before the first show;
     * later changes stay in the fields and do not show.
     */
    private String titleStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public CreateCargoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_cargo);
        // Only outside touches are blocked here; cancelable keeps its default, so the back key can
        // still close the dialog.
        setCanceledOnTouchOutside(false);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTV = (TextView) findViewById(R.id.title);
        et_name = (EditText) findViewById(R.id.et_name);

        // An empty title keeps the layout's own heading.
        if (!TextUtils.isEmpty(titleStr)) {
            titleTV.setText(titleStr);
        }
        // A label that was never set keeps the text from the layout.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button does nothing, and the dialog stays open.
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
     * This is a String overload beside Dialog's own setTitle. It does not set the window title; it
     * only stores text for the layout's title view, which onCreate applies.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * The entered name, trimmed. Call it while the dialog is shown.
     */
    public String getName() {
        // et_name is bound only in onCreate, so calling this before the first show throws a
        // NullPointerException. Surrounding spaces are dropped, so "  sand " comes back as "sand",
        // and blank input gives "".
        return et_name.getText().toString().trim();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps any earlier label, but the listener is always replaced, so passing
        // null clears it.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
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
