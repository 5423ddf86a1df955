/*
 * Shows a small popup beside a moment's view with like and comment entries, and a bottom comment
 * bar that posts a comment for that moment. The constructor stores the context, anchor view and
 * moment; initView must be called afterwards to inflate the given layout, show the popup and wire
 * its two entries. The comment path runs clickComment, which checks real-name status, then
 * showPopupComment, which builds the input window on first use and reuses it, and on submit hands
 * a request to BackgroundComment. The popup view, comment window, input field and keyboard manager
 * are fields shared by these steps and the task's callback.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentComment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCommentRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MomentPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private LinearLayout lin_like;
    private LinearLayout lin_comment;
    private Moment moment;
    private View parent;
    public MomentPopupWindow(Context context, View parent, int index, Moment moment) {
        super(context);
        this.context = context;
        this.moment = moment;
        this.parent=parent;
    }

    /**
     * The popup is placed 400 pixels left of the anchor's on-screen position at the same height,
     * e.g. an anchor at (900, 500) puts it at (500, 500). The layout must contain views with the
     * like and comment ids, since both are dereferenced right after showing.
     */
    public void initView(int layout) {
        contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        this.setOutsideTouchable(true);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - 400, location[1]);
        lin_like = (LinearLayout) contentView.findViewById(R.id.like);
        lin_comment= (LinearLayout) contentView.findViewById(R.id.comment);
        lin_like.setOnClickListener(this);
        lin_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like:
                break;
            case R.id.comment:
                break;
            default:
                break;
        }
    }
    private View popupView =null;
    /**
     * An empty cached ID card number means the user is not verified: a tracking event is recorded
     * and the real-name dialog is shown instead of the input bar.
     */
    private void clickComment(){
        if (TextUtils.isEmpty(UserCacheManager.getIdCard())) {
            RealNameDialog realNameDialog = new RealNameDialog(context, R.style.MyDialog);
            BuriedpointUtils utils = new BuriedpointUtils();
            utils.getBuriedpoint(context, "chat_realName_pop");
            realNameDialog.show();
        } else {
            showPopupComment();
        }
    }

    private RelativeLayout rl_input_container;

    private InputMethodManager mInputManager;//软键盘管理类
    private EditText inputComment;
    private String nInputContentText;
    private TextView btn_submit;

    private void showPopupComment() {
        // The view and window are created once and kept, so later calls reuse them along with any
        // text left in the field.
        if(popupView==null){
            popupView = LayoutInflater.from(context).inflate(R.layout.moment_comment_popupwindow, null);
        }
        inputComment = popupView.findViewById(R.id.et_discuss);
        btn_submit = popupView.findViewById(R.id.btn_confirm);
        rl_input_container = popupView.findViewById(R.id.rl_input_container);
        // The keyboard is requested 200 ms later from a Timer thread, giving the window time to be
        // shown and focused; mInputManager is assigned only here, and the dismiss, close and
        // success handlers below use it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(inputComment, 0);
            }
        }, 200);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(
                    popupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A touch reported as outside the window dismisses it; returning false lets each touch
        // continue to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Each call replaces the stored mode, so ADJUST_RESIZE is the one in effect, resizing the
        // window as the keyboard opens.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        // Dismissal by any route hides the keyboard.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            public void onDismiss() {
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);

            }
        });
        //关闭弹窗
        rl_input_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a cached user whose type is not 0 may post; otherwise a toast asks for
                // real-name verification.
                if(UserCacheManager.getUser()!=null&&UserCacheManager.getUser().getType()!=0) {
                    nInputContentText = inputComment.getText().toString().trim();
                    // The check uses trimmed text, so whitespace-only input is refused, while the
                    // request below carries the text as typed.
                    if (nInputContentText == null || "".equals(nInputContentText)) {
                        ToastUtils.showLongToast("请输入评论内容");
                        return;
                    }
                    MomentCommentRequest momentCommentRequest = new MomentCommentRequest();
                    momentCommentRequest.setMomentId(moment.getMoment_id());
                    momentCommentRequest.setContent(inputComment.getText().toString());
                    // A new task is created per submit because an AsyncTask instance can be
                    // executed only once.
                    new BackgroundComment(moment).execute(momentCommentRequest);
                }else {
                    ToastUtils.showLongToast("请先实名认证。");
                }
            }
        });
    }
    /**
     * Posts one comment request; on a reply without an error message it closes the bar, clears the
     * input and replaces the moment's comments with the returned list.
     */
    private class BackgroundComment extends AsyncTask<MomentCommentRequest, Void, Moment> {
        private Moment moment;

        public BackgroundComment(Moment moment) {
            this.moment = moment;
        }

        @Override
        protected Moment doInBackground(MomentCommentRequest... momentCommentRequests) {
            // Only the first request is used. The handler touches the keyboard manager, window and
            // input field shared with showPopupComment.
            MomentServiceImpl.addMomentComment(momentCommentRequests[0], new CallListHandler<MomentComment>() {

                @Override
                public void onSuccess(PagableResponse<MomentComment> response) {
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ToastUtils.showLongToast(response.getError().getMessage());
                    }else{
                        mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                        popupWindow.dismiss();
                        inputComment.setText("");
                        moment.setComments(response.getList());
                    }
                }
            });
            // Returns the moment given to the constructor once addMomentComment returns;
            // onPostExecute does nothing with it, so all updates happen in the handler.
            return moment;
        }

        @Override
        protected void onPostExecute(Moment result) {

        }
    }
}
