/*
 * A full-width dialog, pinned to the bottom of the screen, that offers two share rows and passes
 * each tap to the callback set for that row. The caller builds it with a theme, registers
 * callbacks through the two setters and then shows it. onCreate inflates the layout, makes this
 * class the click listener of both row containers and then sizes the window. onClick reads the
 * callback fields at tap time, so a callback can be set before or after showing; a row with no
 * callback set does nothing. Neither tap dismisses the dialog.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorlarix.yangjiang.R;

public class SelectShareDialog extends Dialog implements View.OnClickListener {
    /**
     * The icon views are looked up in onCreate, but only the enclosing LinearLayout rows receive
     * clicks.
     */
    private ImageView friends;
    private ImageView Circle;
    private LinearLayout ll_friends;
    private LinearLayout ll_Circle;
    private onCircleOnclickListener onclickListener;
    private onFriendsOnclickListener onFriendsOnclickListener;

    public SelectShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectshare);
        friends = findViewById(R.id.friends);
        Circle = findViewById(R.id.Circle);
        ll_friends = findViewById(R.id.ll_friends);
        ll_Circle = findViewById(R.id.ll_Circle);
        ll_friends.setOnClickListener(this);
        ll_Circle.setOnClickListener(this);
        setViewLocation();
    }
    //设置dialog属性
    private void setViewLocation() {
        Window dialogWindow = getWindow();
        // Width is set to match parent here and again through the window attributes below, with
        // height wrapping the content; BOTTOM gravity anchors the sheet to the bottom edge.
        dialogWindow.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }
    //点击
    public void setCircleOnclickListener(onCircleOnclickListener onclickListener){
        this.onclickListener = onclickListener;
    }
    public interface onCircleOnclickListener{
        void onCircleClick();
    }
    public void setFriendsOnclickListener(onFriendsOnclickListener onFriendsOnclickListener){
        this.onFriendsOnclickListener = onFriendsOnclickListener;
    }
    public interface onFriendsOnclickListener{
        void onFriendsclick();
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; a view with any other id falls through and nothing
        // happens.
        switch (v.getId()){
            case R.id.ll_friends:
                if (onFriendsOnclickListener!=null){
                    onFriendsOnclickListener.onFriendsclick();
                }
                break;
            case R.id.ll_Circle:
                if (onclickListener!=null){
                    onclickListener.onCircleClick();
                }
                break;
        }
    }
}
