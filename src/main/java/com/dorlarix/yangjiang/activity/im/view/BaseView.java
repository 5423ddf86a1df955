package com.dorlarix.yangjiang.activity.im.view;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.base.BaseActivity;

/**
 * Base of the panels that drive a part of a screen's layout (the job cards of the chat and the
 * columns of the visa form). The panel finds its views on the screen in init(), which the screen
 * calls once its layout is set.
 */
public abstract class BaseView {

    protected BaseActivity context;

    protected Gson gson = new Gson();

    public BaseView(BaseActivity context) {
        this.context = context;
    }

    public abstract void init();
}
