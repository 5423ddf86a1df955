/*
 * Shows a title, a message and up to two buttons from the dialog_custom layout. The setters fill
 * fields, and onCreate applies them on the first show. Whether a button shows depends on whether
 * its setter got a label. setMessage is the one setter that also writes to the live view, so
 * callers can keep one hidden-button instance on screen and update its text while work runs.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/**
 * A message box with an optional title and a yes/no button row. The buttons only call the
 * listeners; closing is up to them. With setHasButton(false) the row is hidden and the box serves
 * as a progress note whose message may change while it is shown.
 */
public class CustomDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTV;
    private TextView messageTV;
    private LinearLayout lin_buttons;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    /**
     * Read only in onCreate, so setHasButton must come before the first show to take effect.
     */
    private boolean hasButton = true;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(false);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTV = (TextView) findViewById(R.id.title);
        messageTV = (TextView) findViewById(R.id.message);
        lin_buttons = (LinearLayout) findViewById(R.id.lin_buttons);

        // Unlike CreateCargoDialog, this check is for null, not empty. A null title hides the
        // title view, while "" shows an empty one.
        if (titleStr != null) {
            titleTV.setText(titleStr);
            titleTV.setVisibility(View.VISIBLE);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        if (messageStr != null) {
            messageTV.setText(messageStr);
        }
        // A button is shown only if its setter got a non-null label. Pass a label such as "确定" to
        // make the yes button appear.
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
        }
        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
        }
        // With hasButton false the whole row is hidden, whatever the labels say.
        lin_buttons.setVisibility(hasButton ? View.VISIBLE : View.GONE);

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

    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * Takes effect at once when the dialog is already shown.
     */
    public void setMessage(String message) {
        this.messageStr = message;
        // messageTV is null until onCreate has run. Before then the text is only stored and
        // applied later.
        if (messageTV != null) {
            messageTV.setText(message);
        }
    }

    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * A null label keeps any earlier label and leaves an unlabeled button hidden. The listener is
     * always replaced.
     */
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
