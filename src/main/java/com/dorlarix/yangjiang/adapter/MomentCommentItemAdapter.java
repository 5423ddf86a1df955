/*
 * Renders the comments under one moment. Each row shows the commenter's name, which opens
 * IMPersonalActivity_ for that user when tapped, followed by the comment text; the current user's
 * own comments also get a delete icon. Both the name tap and delete require a cached ID card;
 * without one, a real-name dialog appears instead. A confirmed delete calls the moment service
 * with momentId and the comment id. A reply carrying a list replaces the moment's comments and has
 * momentItemAdapter redraw them through parentHelper. setMommentId, setMomentItemAdapter and
 * setParentHelper must all be called before any delete, since the reply path reads what they set.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentComment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.List;

public class MomentCommentItemAdapter extends BaseQuickAdapter<MomentComment> {
    /**
     * The moment id sent with every delete; it stays null until setMommentId is called.
     */
    String momentId;
    Moment moment;
    int mLayoutId;
    private Context context;
    MomentItemAdapter momentItemAdapter;
    /**
     * Holder of the parent moment row, handed back to momentItemAdapter so it can redraw this
     * comment list.
     */
    BaseViewHolder parentHelper;

    public MomentCommentItemAdapter(Context context, int layoutResId,
                                    Moment m, List<MomentComment> data) {
        super(context, layoutResId, data);
        mLayoutId = layoutResId;
        this.moment = m;
        this.context = context;
    }

    public void setMommentId(String mommentId) {

        this.momentId = mommentId;
    }

    public void setMomentItemAdapter(MomentItemAdapter momentItemAdapter) {
        this.momentItemAdapter = momentItemAdapter;
    }

    public void setParentHelper(BaseViewHolder parentHelper) {
        this.parentHelper = parentHelper;
    }

    @Override
    public void convert(BaseViewHolder helper, final MomentComment item) {
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // The text is the name, a full-width colon, a space, then the comment; for name "abc" and
        // comment "hi" it reads "abc： hi".
        SpannableString spannableString = new SpannableString(item.getUse_name() + "：" + " " +item.getComment());
        // The colour span runs to name length + 2, covering the name, colon and space (0 to 5 in
        // the example). The click span below covers only the name (0 to 3).
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#001F5D")), 0, item.getUse_name().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MomentCommentClickSpan(item),0,item.getUse_name().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_comment.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it, the name would not
        // respond.
        tv_comment.setMovementMethod(LinkMovementMethod.getInstance());

        // equals is called on the comment's user id, so a null user id throws here.
        if (item.getUser_id().equals(UserCacheManager.getUserId())) {
            helper.setImageDrawable(R.id.img_delete,
                    mContext.getResources().getDrawable(R.drawable.ic_delete));
            helper.setVisible(R.id.img_delete, true);
            helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a cached ID card, the delete stops at the real-name dialog and
                    // records chat_realName_pop.
                    String idcard = UserCacheManager.getIdCard();
                    if (TextUtils.isEmpty(idcard)) {
                        RealNameDialog realNameDialog = new RealNameDialog(context, R.style.MyDialog);
                        BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                        buriedpointUtils.getBuriedpoint(context, "chat_realName_pop");
                        realNameDialog.show();
                    } else {
                                    // Greys the row while confirmation is pending; both buttons
                                    // restore #EFEFEF, and neither back nor an outside touch
                                    // dismisses the dialog.
                                    helper.setBackgroundColor(R.id.lin_current, Color.LTGRAY);
                                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                                                .setTitle("删除确认").setCancelable(false)
                                            .setMessage("是否确认删除该评论？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    helper.setBackgroundColor(R.id.lin_current,
                                                            Color.parseColor("#EFEFEF"));
                                                    dialog.dismiss();
                                                    // Each confirmation starts a new task for this one
                                                    // comment.
                                                    new BackgroundDelete(helper,MomentCommentItemAdapter.this,moment).execute(item);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    helper.setBackgroundColor(R.id.lin_current,
                                                            Color.parseColor("#EFEFEF"));
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                           }
                }

            });
        } else {
            // Hidden explicitly because holders are reused; a recycled row would otherwise keep
            // the icon of a previous comment.
            helper.setVisible(R.id.img_delete, false);
        }
    }

    private class BackgroundDelete extends AsyncTask<MomentComment, Void, String> {
        private BaseViewHolder helper;
        private Moment moment;
        private MomentCommentItemAdapter adapter;

        public BackgroundDelete(BaseViewHolder helper, MomentCommentItemAdapter adapter,Moment moment) {
            this.helper = helper;
            this.adapter = adapter;
            this.moment = moment;
        }

        @Override
        protected String doInBackground(MomentComment... mommentcoments) {
            // Only the first comment passed to execute is deleted; the outcome is handled in the
            // callback, not in the return value.
            MomentServiceImpl.deleteMomentComment(momentId, mommentcoments[0].getComment_id(),
                    new CallListHandler<MomentComment>() {
                        @Override
                        public void onSuccess(PagableResponse<MomentComment> response) {
                            // An error message takes precedence over a list; a reply with neither
                            // shows the response's own message.
                            if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                                ToastUtils.showLongToast(response.getError().getMessage());
                            } else if (response.getList() != null) {
                                // moment here is this task's field, the same moment that was given
                                // to the adapter's constructor.
                                moment.setComments(response.getList());
                                momentItemAdapter.initMommentComment(parentHelper,moment,response.getList());
                            } else {
                                ToastUtils.showLongToast(response.getMessage());
                            }
                        }
                    });
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }
    /**
     * Click target covering the commenter's name.
     */
    private class MomentCommentClickSpan extends ClickableSpan{
        MomentComment comment;

        public MomentCommentClickSpan(MomentComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Log.i("MomentCommentClickSpan", "click able span for moment comment.");
            // Same ID-card check as delete: with no card, tapping the name only shows the
            // real-name dialog.
            String idcard = UserCacheManager.getIdCard();
            if (TextUtils.isEmpty(idcard)) {
                RealNameDialog realNameDialog = new RealNameDialog(context, R.style.MyDialog);
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                buriedpointUtils.getBuriedpoint(context, "chat_realName_pop");
                realNameDialog.show();
            } else {
                // Passes the commenter's id, photo and name as the extras user_id, user_photo and
                // user_name.
                Intent intent = new Intent(context, IMPersonalActivity_.class);
                intent.putExtra("user_id", comment.getUser_id());
                intent.putExtra("user_photo", comment.getUse_photo());
                intent.putExtra("user_name", comment.getUse_name());
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
