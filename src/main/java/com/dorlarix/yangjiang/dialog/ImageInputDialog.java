/*
 * Shows a picture, a prompt, one text field and a button row from the dialog_image_input layout.
 * The constructor takes the picture's resource id and blocks both the back key and outside
 * touches, so only the listeners can close the dialog. The other setters fill fields that onCreate
 * applies on the first show. getName reads the field.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;

/**
 * A picture on top, a prompt and one text field (e.g. a new group name), with a yes/no button
 * row. The buttons only call the listeners; closing is up to them.
 */
public class ImageInputDialog extends Dialog {
    /**
     * A drawable resource id, looked up in onCreate.
     */
    private int imageId;
    private Button yes;
    private Button no;
    private ImageView img_title;
    private TextView messageTV;
    private EditText et_name;
    private LinearLayout lin_buttons;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private boolean hasButton = true;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public ImageInputDialog(@NonNull Context context, @StyleRes int themeResId, int imageId) {
        super(context, themeResId);
        this.imageId = imageId;
        // With cancelable false, neither the back key nor a touch outside closes the dialog. A no
        // button with a dismissing listener is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_input);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        img_title = (ImageView) findViewById(R.id.img_title);
        messageTV = (TextView) findViewById(R.id.message);
        et_name = (EditText) findViewById(R.id.et_name);
        lin_buttons = (LinearLayout) findViewById(R.id.lin_buttons);

        // imageId must name an existing drawable, or ContextCompat.getDrawable throws during
        // onCreate.
        img_title.setImageDrawable(ContextCompat.getDrawable(getContext(), imageId));
        if (messageStr != null) {
            messageTV.setText(messageStr);
        }
        // As in CustomDialog, a button whose setter never got a label stays hidden.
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
        // hasButton false hides the whole row. Since the dialog cannot be cancelled, it then stays
        // until the caller dismisses it in code.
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

    /**
     * The entered text as typed. Call it while the dialog is shown.
     */
    public String getName() {
        // Nothing is trimmed, so "  Team A " comes back with its spaces. et_name is null before
        // the first show.
        return et_name.getText().toString();
    }

    /**
     * Only stored. Calls after the first show do not change the shown prompt.
     */
    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }

    /**
     * Read only in onCreate.
     */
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
     * A null label keeps any earlier label. The listener is always replaced.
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
