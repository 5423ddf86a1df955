package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dorlarix.yangjiang.R;

/**
 * The small "加载中" box with a spinner shown while a request runs (see HttpDialogHelper).
 * Touches outside do not close it; the back key does.
 */
public class HttpWaitDialog extends Dialog {

    public HttpWaitDialog(Context context) {
        super(context, R.style.HttpWaitDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_http_wait);
        setCanceledOnTouchOutside(false);
    }
}
