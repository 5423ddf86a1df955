/*
 * Shows a non-cancelable dialog with a drawable header image, an optional message, an optional
 * time row and up to two buttons, and can dismiss itself after ten seconds. Callers set labels and
 * flags through the setters before the dialog is first shown, because onCreate reads those fields
 * once in initView, initData and initEvent. When autoClose is on, a Timer thread posts message 0
 * to the handler, so the dismiss and the yes callback run on the handler's thread instead of the
 * timer's.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;

import java.util.Timer;
import java.util.TimerTask;

public class ImageMessageDialog extends Dialog {
    private int imageId;
    private String messageStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String titleStr;
    private String yesStr;
    private String noStr;
    private Button yes;
    private Button no;
    private TextView titleTV;
    private TextView message;
    private ImageView img_title;
    private boolean autoClose = false;
    private String time = "";
    private String type = "";
    /**
     * Created without an explicit looper, so it binds to the looper of the thread that constructs
     * the dialog; only messages with what 0 close the dialog, and others are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                closeDialog();
            }
        }
    };
    private LinearLayout portapply;
    private boolean hasButton = true;
    private LinearLayout lin_buttons;
    private LinearLayout ll_prearrival_time;
    private TextView tv_prearrival_time;

    /**
     * time and type are stored as given; a null or empty time hides the time row in initView. Back
     * presses and outside touches are disabled, so the dialog closes only through an explicit
     * dismiss, such as the one in closeDialog.
     */
    public ImageMessageDialog(@NonNull Context context, @StyleRes int themeResId, int imageId, String time, String type) {
        super(context, themeResId);
        this.imageId = imageId;
        this.time = time;
        this.type = type;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ImageMessageDialog(@NonNull Context context, @StyleRes int themeResId, int imageId, boolean autoClose, String time, String type) {
        this(context, themeResId, imageId, time, type);
        this.autoClose = autoClose;
    }

    /**
     * A null noStr keeps the earlier label, and if no label was ever set, initData hides the no
     * button; the listener is read at click time, but the label is read only once in onCreate.
     */
    public void setNoOnclickListener(String noStr, onNoOnclickListener onNoClickListener) {
        if (noStr != null) {
            this.noStr = noStr;
        }
        this.noOnclickListener = onNoClickListener;
    }

    public void setYesOnclickListener(String yesStr, onYesOnclickListener onYesOnclickListener) {
        if (yesStr != null) {
            this.yesStr = yesStr;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_message);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = this.findViewById(R.id.yes);
        no = this.findViewById(R.id.no);
        titleTV = (TextView) this.findViewById(R.id.title);
        message = (TextView) this.findViewById(R.id.message);
        lin_buttons = (LinearLayout) this.findViewById(R.id.lin_buttons);
        img_title = (ImageView)this.findViewById(R.id.img_title);
        ll_prearrival_time = (LinearLayout)this.findViewById(R.id.ll_prearrival_time);
        tv_prearrival_time = (TextView)this.findViewById(R.id.tv_prearrival_time);
        // INVISIBLE instead of GONE keeps the row's space in the layout, so the dialog's layout is
        // the same with or without a time.
        if(TextUtils.isEmpty(time)){
            ll_prearrival_time.setVisibility(View.INVISIBLE);
        }else {
            ll_prearrival_time.setVisibility(View.VISIBLE);
            tv_prearrival_time.setText(time);
        }
        // imageId must be a valid drawable resource id for this context.
        img_title.setImageDrawable(ContextCompat.getDrawable(getContext(),imageId));
        if (autoClose){
            // close automatically after 10 seconds
            final Timer timer = new Timer();
            // The task runs on the Timer's own thread, so it only posts message 0 and cancels the
            // timer after its single run; the ten-second countdown starts in onCreate, not when
            // the dialog is constructed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage(0);
                    handler.sendMessage(message);
                    timer.cancel();
                }
            }, 10000);
        }
    }

    /**
     * Dismisses only while the dialog is showing, then calls the yes listener, so an auto-closed
     * dialog reaches the same callback as a yes click; a dialog that is already dismissed gets
     * neither. Exceptions from either call are caught and dropped.
     */
    private void closeDialog()
    {
        try {
            if (isShowing()) {
                dismiss();
                if (yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        }catch (Exception e){
        }
    }

    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        // A button with no label is removed with GONE, so setting only a yes label gives a
        // single-button dialog.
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

        // hasButton hides the whole button row, whatever labels were set above.
        if (hasButton) {
            lin_buttons.setVisibility(View.VISIBLE);
        } else {
            lin_buttons.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Clicks do not dismiss the dialog themselves; the listener decides whether to close it.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }


    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
