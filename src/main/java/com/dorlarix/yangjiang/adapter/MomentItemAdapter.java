/*
 * Binds moment feed entries into list rows: author details, text that folds after three lines, a
 * picture or video grid, the like list, the comment list, and a delete button. convert runs for
 * each row, fills the views and attaches click handlers that open chat, image preview, video or
 * complaint screens. Like, comment and delete actions go through a real-name check and then
 * through AsyncTasks that call MomentServiceImpl. Their callbacks update the row through its saved
 * BaseViewHolder and also update the Moment, so a later rebind shows the same state. One comment
 * popup and its input views are kept in fields and shared by every row.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.activity.mine.AddBackActivity_;
import com.dorlarix.yangjiang.activity.moment.PLVideoViewTwoActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentComment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCommentRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentLikeResponse;
import com.dorlarix.yangjiang.httpinterface.moment.MomentLikeUser;
import com.dorlarix.yangjiang.httpinterface.moment.MomentPicture;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ClickUtlis;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MomentItemAdapter extends BaseQuickAdapter<Moment>
{
    /**
     * Layout resource id passed to the constructor; it is kept here as well as being handed to the
     * base adapter.
     */
    int mLayoutId;
    /**
     * Activity used for Glide loads, dialogs and starting screens; it is the same object passed to
     * super as the adapter's context.
     */
    private Activity context;
    /**
     * Single comment-input popup reused for every row; showPopupComment creates it on first use
     * and rebinds its listeners to the current row each time.
     */
    private PopupWindow popupWindow;
    private boolean isCreating = false;
    /**
     * Inflated once from moment_comment_popupwindow and reused, so the EditText and buttons found
     * in it are the same views on every call.
     */
    private View popupView = null;
    private EditText inputComment;
    private RelativeLayout rl_input_container;
    private TextView btn_submit;
    private String nInputContentText;
    /**
     * Assigned only inside the delayed keyboard task in showPopupComment; the dismiss,
     * container-tap and comment-success handlers all rely on that task having run first.
     */
    private InputMethodManager mInputManager;
    /**
     * Caller-supplied callback fired by BackgroundDelete after a successful server delete.
     */
    itemDetele itemDetele;
    /**
     * itemDetele is called each time the server has deleted a moment.
     */
    public MomentItemAdapter(Activity context, int mLayoutId, List<Moment> data,itemDetele itemDetele)
    {
        super(context, mLayoutId, data);

        this.context = context;
        this.itemDetele=itemDetele;

        this.mLayoutId = mLayoutId;
    }

    /**
     * Called for each visible row, including recycled ones, so every branch below sets or clears
     * state such as click listeners and visibility on both paths.
     */
    @Override
    public void convert(final BaseViewHolder helper, final Moment item)
    {

        helper.setText(R.id.tv_user_name, item.getUser_name());
        helper.setText(R.id.tv_user_role, item.getUser_role());
        helper.setText(R.id.tv_user_site, item.getUser_site());

        final TextView tvComment = (TextView) helper.getView(R.id.tv_comment);
        TextPaint paint = tvComment.getPaint();
        StaticLayout layout = null;
        // Leaves 40dp of horizontal margin: the text is measured against screen width minus that
        // margin, not the TextView's real width.
        int with = Math.round(40 * mContext.getResources().getDisplayMetrics().density);
        int width = mContext.getResources().getDisplayMetrics().widthPixels - with;
        // Lays the content out off-screen only to count its lines and find where the fourth line
        // begins; the layout is never drawn.
        layout = new StaticLayout(item.getContent(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if(layout.getLineCount()>3){
            // The expanded text is the full content plus four spaces and a two-character collapse
            // label; the colored span below covers only those last two characters.
            String  nExpandText = item.getContent() +"    收起" ;
            final SpannableString notElipseString =new SpannableString(nExpandText);
            notElipseString.setSpan( new ForegroundColorSpan(Color.parseColor("#0079e2")),nExpandText.length()-2,nExpandText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: if line four starts at index 60, end is 60 - 1 - 3 = 56, so 56 characters
            // are kept before "...全文". Math.max keeps end at 0 or above for very short lines.
            int end =Math.max(0, layout.getLineStart(3)-1-3) ;//第四行开始的位置减一是第三行结束的位置，再减三给三个点留位置
            String  nExtString = item.getContent().substring(0, end) +"...全文" ;
            final SpannableString elipseString =new SpannableString(nExtString);
            // Length minus 5 colors the whole five-character suffix "...全文", dots included.
            elipseString.setSpan( new ForegroundColorSpan(Color.parseColor("#0079e2")),nExtString.length()-5,nExtString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //截取前三行的内容，末尾用“...全文”替代，作为折叠时显示的文本
            tvComment.setText(elipseString);
            // The selected flag records the fold state: selected means the collapsed text is
            // showing, so a tap swaps to the other string and flips the flag.
            tvComment .setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (v.isSelected()) { //展开
                        tvComment.setText(notElipseString);
                        v.setSelected(false);
                    } else {
                        tvComment.setText(elipseString); //折叠
                        v.setSelected(true);
                    }
                }
            });
            //初始为折叠状态
            tvComment.setSelected(true);
        }else {
            // Drops any fold listener left over from a recycled row, so short text does not
            // toggle.
            tvComment.setOnClickListener(null);
            helper.setText(R.id.tv_comment, item.getContent());
        }

        // Long press copies the full content, not the folded text, to the clipboard; returning
        // true stops the long press from also counting as a tap.
        tvComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager myClip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                myClip.setText(item.getContent());
                ToastUtils.showLongToast("文本内容已复制。");
                return true;
            }
        });

        helper.setText(R.id.tv_moment_time, item.getFormat_time());
        helper.setText(R.id.tv_moment_address, item.getAddress());
        // With no photo URL the bundled default avatar is loaded instead.
        if (TextUtils.isEmpty(item.getUser_photo())) {
            Glide.with(context)//上下文
                    .load(R.drawable.touxiang)//加载图片
                    .into((ImageView) helper.getView(R.id.img_moment_user));
        } else {
            Glide.with(context)//上下文
                    .load(item.getUser_photo())//加载图片
                    .into((ImageView) helper.getView(R.id.img_moment_user));
        }
        helper.getView(R.id.img_moment_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cached ID card counts as not verified: the real-name dialog is shown
                // and logged instead of opening the chat screen.
                if (TextUtils.isEmpty(UserCacheManager.getIdCard())) {
                    RealNameDialog dialog = new RealNameDialog(context, R.style.MyDialog);
                    new BuriedpointUtils().getBuriedpoint(context, "chat_realName_pop");
                    dialog.show();
                } else {
                    Intent startActIntent = new Intent(context, IMPersonalActivity_.class);
                    startActIntent.putExtra("user_id", item.getUser_id());
                    startActIntent.putExtra("user_photo", item.getUser_photo());
                    startActIntent.putExtra("user_name", item.getUser_name());
                    startActIntent.putExtra("user_role", item.getUser_role());
                    context.startActivity(startActIntent);
                    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                    buriedpointUtils.getBuriedpoint(context, "moments_chat");
                }
            }
        });
        // is_like true shows ic_yp_nozan and false shows ic_yp_zan; BackgroundLike uses the same
        // mapping when the server returns a new status.
        if (item.isIs_like()) {
            helper.setImageDrawable(R.id.img_moment_like,mContext.getResources().getDrawable( R.drawable.ic_yp_nozan));
        } else {
            helper.setImageDrawable(R.id.img_moment_like,mContext.getResources().getDrawable( R.mipmap.ic_yp_zan));
        }
        initMommentLike(helper, item.getLike_users());
        initMommentComment(helper, item, item.getComments());

        // Each tap builds a new focusable action popup holding the like and comment buttons, so
        // earlier popups are not reused.
        helper.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);

                View contentView = LayoutInflater.from(context).inflate(R.layout.moment_popup_win, null);
                PopupWindow mPopupWindow = new PopupWindow(contentView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setOutsideTouchable(true);

                // 显示在按钮左侧
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,  location[0 ] - dip2px(context, 150), location[1]);

                // 设置各个控件的点击响应
                MomentPopupListener mListener = new MomentPopupListener(helper, item, mPopupWindow);
                // One listener serves both buttons; MomentPopupListener tells them apart by view
                // id.
                contentView.findViewById(R.id.like).setOnClickListener(mListener);
                contentView.findViewById(R.id.comment).setOnClickListener(mListener);
            }

        });
        // The delete button is shown only when the moment's author id equals the cached user id.
        // The click listener is still attached when the button is hidden.
        if (item.getUser_id().equals(UserCacheManager.getUserId())) {
            helper.setImageDrawable(R.id.bt_delete,mContext.getResources().getDrawable( R.drawable.ic_yp_delete));
            helper.setVisible(R.id.bt_delete, true);
        } else {
            helper.setVisible(R.id.bt_delete, false);
        }
        helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ImageMessageDialog confirmDialog = new ImageMessageDialog(mContext,
                    R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
                confirmDialog.setMessage("是否确认删除该港航圈？");
                confirmDialog.setHasButton(true);
                confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {

                    @Override
                    public void onYesOnclick() {
                        // The dialog is closed before the delete task starts; the row is only
                        // removed later, in the task's success callback.
                        confirmDialog.dismiss();

                        // 删除Moment
                        new BackgroundDelete(helper, MomentItemAdapter.this).execute(item);
                    }
                });

                confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });

        // Null and empty picture lists both give a length of 0, which hides the grid.
        int length = 0;
        if (item.getPictures() != null) {
            length = item.getPictures().size();
        }
        final ArrayList<MomentPicture> gData = new ArrayList<MomentPicture>();
        if (length != 0) {
            helper.setVisible(R.id.main_gridview, true);
            MyGridView gridView = helper.getView(R.id.main_gridview);
            // Two columns are used only for a single item of type 2; every other count and type
            // uses three. The branches for two to four items all set three.
            if (length == 1) {
                if (item.getPictures().get(0).getType() == 2) {
                    gridView.setNumColumns(2);
                }else {
                    gridView.setNumColumns(3);
                }
            } else if (length == 2) {
                gridView.setNumColumns(3);
            } else if (length == 3) {
                gridView.setNumColumns(3);
            } else if (length == 4) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns(3);
            }
            // The pictures are copied into gData so the click handler below reads a list owned by
            // this row's binding.
            gData.addAll(item.getPictures());
            gridView.setAdapter(new MyGridViewAdapterYP(context, gData, R.layout.moment_image_item));
            helper.setOnItemClickListener(R.id.main_gridview, new MyGridView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       // Type 2 entries open the video player with the file and thumb URLs. The
                       // activity starts only when ClickUtlis.isFastClick() returns true.
                       if (gData.get(position).getType()==2) {
                           if (ClickUtlis.isFastClick()) {
                               Map<String, String> extras = new HashMap<String, String>();
                               extras.put("file",gData.get(position).getPhoto());
                               extras.put("thumb",gData.get(position).getThumb());
                               ActivityHelper.showActivity(context, PLVideoViewTwoActivity.class, extras);

                           }
                       }else {
                           // 点击图片预览
                           String imageUrl = gData.get(position).getPhoto();
                           ArrayList<String> images = new ArrayList<String>();
                           ArrayList<String> thumbs = new ArrayList<String>();

                           // The preview gets only type-1 entries, so positions can differ from
                           // grid positions. Example: grid [photo a, video v, photo b], tapping b
                           // at grid position 2 gives images [a, b] and index 1.
                           for (int i = 0; i < gData.size(); i++) {
                               if (gData.get(i).getType()==1) {
                                   images.add(gData.get(i).getPhoto());
                                   thumbs.add(gData.get(i).getThumb());
                               }
                           }
                           // The index is found by URL, so if the same URL appears twice, the
                           // first copy is the one opened.
                           int index = images.indexOf(imageUrl);
                           Intent intent = new Intent(mContext, ImagePagerActivity.class);
                           intent.putStringArrayListExtra("image_urls", images);
                           intent.putStringArrayListExtra("image_thumbs", thumbs);
                           intent.putExtra("image_index", index);
                           intent.putExtra("image_save_path", "/港航圈/");
                           mContext.startActivity(intent);
                       }
                    }
                });

            } else {
                helper.setVisible(R.id.main_gridview, false);
            }

        helper.setOnClickListener(R.id.tv_complaint, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.showActivity(context, AddBackActivity_.class);
            }
        });
    }
    /**
     * Writes the like count from the list size and builds one tappable name per like user in
     * tv_all_likes. It is also called from BackgroundLike with the server's fresh list.
     */
    private void initMommentLike(BaseViewHolder helper, List<MomentLikeUser> likeUsers) {
        helper.setText(R.id.tv_like_count, String.valueOf(likeUsers == null ? 0 : likeUsers.size()));

        if (likeUsers == null || likeUsers.size() == 0) {
            helper.setVisible(R.id.lin_moment_like, false);

            helper.setText(R.id.tv_like_count, "0");
        } else {
            helper.setVisible(R.id.lin_moment_like, true);

            StringBuffer likesText = new StringBuffer();
            // The text starts with seven spaces, and start = 7 below matches them so every span
            // offset points at its name.
            likesText.append("       ");

            MomentLikeSpan[] mspans = new MomentLikeSpan[likeUsers.size()];

            int start = 7;
            // Each name is followed by a one-character full-width comma. Example: names "Li" and
            // "Wang" give spans [7,9) and [10,14) in a 15-character buffer.
            for (int i = 0; i < likeUsers.size(); i++) {
                MomentLikeUser u = likeUsers.get(i);
                likesText.append(u.getUse_name());
                likesText.append("，");

                int end = start + u.getUse_name().length();
                mspans[i] = new MomentLikeSpan();
                mspans[i].start = start;
                mspans[i].end = end;
                mspans[i].user = u;

                start = end + "，".length();
            }

            // Cuts off the trailing comma. In the example the text becomes 14 characters, and the
            // color span set next covers all of them, leading spaces included.
            SpannableString msp = new SpannableString(likesText.toString().substring(0, likesText.length() - 1));

            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#001F5D")), 0, likesText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            for (int i = 0; i < mspans.length; i++) {
                msp.setSpan(new MomentLikeUserClickSpan(mspans[i], msp, likeUsers.get(i)),
                        mspans[i].start,
                        mspans[i].end,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            TextView allLikes = (TextView) helper.getView(R.id.tv_all_likes);
            allLikes.setText(msp);
            // LinkMovementMethod is what routes taps to the ClickableSpan on each name; without it
            // the names would not respond.
            allLikes.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Sets the comment count and shows at most three comments unless the row is expanded. The
     * expanded state is read from the more-comments button's tag, "more", which stays on the view
     * when the row is recycled.
     */
    public void initMommentComment(BaseViewHolder helper, Moment moment, final List<MomentComment> comment) {

        int count = 0;
        boolean hasMore = false;

        if (comment == null) {
            count = 0;
        } else {
            count = comment.size();
        }
        // 设置评论数
        helper.setText(R.id.tv_comment_count, String.valueOf(count));

        // 设置是否更多
        if ("more".equals(helper.getView(R.id.bt_more_comment).getTag())) {
            hasMore = true;

            helper.setText(R.id.bt_more_comment, "收起评论");

        } else {
            hasMore = false;
            helper.setText(R.id.bt_more_comment, "更多评论");
        }

        // With no comments the section is hidden and no inner adapter is built, so a null list is
        // never used for subList here.
        if (count == 0) {
            helper.setVisible(R.id.lin_moment_comment, false);
        } else {
            helper.setVisible(R.id.lin_moment_comment, true);

            // The toggle button appears only when there are four or more comments, because three
            // or fewer always fit.
            if (count < 4) {
                helper.setVisible(R.id.bt_more_comment, false);
            } else {
                helper.setVisible(R.id.bt_more_comment, true);
            }

            // 未展开时最多显示三条
            int shown = count;
            // Example: five comments while collapsed give subList(0, 3); while expanded all five
            // are shown.
            if (count >= 4 && !hasMore) {
                shown = 3;
            }

            // The sublist is a view backed by the moment's comment list, and a new inner adapter
            // is built on each bind.
            MomentCommentItemAdapter commentAdapter = new MomentCommentItemAdapter(mContext, R.layout.moment_comment_item, moment, comment.subList(0, shown));
            commentAdapter.setMommentId(moment.getMoment_id());
            // The inner adapter receives this row's holder and this adapter, so it can work with
            // the parent row.
            commentAdapter.setParentHelper(helper);
            commentAdapter.setMomentItemAdapter(this);

            RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.moment_comment_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off on the inner list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(commentAdapter);
        }

        // The click handler captures the count from this bind. Later changes to the list show up
        // only after initMommentComment runs again.
        final int cFinal = count;
        helper.setOnClickListener(R.id.bt_more_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mCount = cFinal;
                // A tag of "more" means the row is expanded, so this tap collapses it to three and
                // clears the tag. Any other tag expands the row to the full count. Example: with
                // six comments, the first tap shows six and the second shows three.
                if ("more".equals(v.getTag())) {
                    if (mCount >= 4) {
                        mCount = 3;
                    }
                    v.setTag("");
                    helper.setText(R.id.bt_more_comment, "更多评论");
                } else {
                    v.setTag("more");
                    helper.setText(R.id.bt_more_comment, "收起评论");
                }

                MomentCommentItemAdapter commentAdapter = new MomentCommentItemAdapter(mContext, R.layout.moment_comment_item,
                        moment, comment.subList(0, mCount));
                commentAdapter.setMommentId(moment.getMoment_id());
                commentAdapter.setParentHelper(helper);
                commentAdapter.setMomentItemAdapter(MomentItemAdapter.this);
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.moment_comment_recycler);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(commentAdapter);
            }
        });
    }


    // 点击评论时弹出输入框
    private void showPopupComment(final BaseViewHolder helper, final Moment moment ) {

        // The popup view is built once; the lookups below run on every call but return the same
        // views each time.
        if (popupView == null) {
            popupView = LayoutInflater.from(mContext).inflate(R.layout.moment_comment_popupwindow, null);
        }

                inputComment = (EditText) popupView.findViewById(R.id.et_discuss);
                btn_submit = (Button)popupView.findViewById(R.id.btn_confirm);
                rl_input_container = (RelativeLayout)popupView.findViewById(R.id.rl_input_container);
                //延迟，让输入法弹出来更自然
                final Timer timer = new Timer();
                // Runs 200ms later on a Timer thread, sets mInputManager, asks for the keyboard on
                // the input field, then cancels the timer so its thread ends.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);     //显示软键盘
                        mInputManager.showSoftInput(inputComment, 0);
                        timer.cancel();
                    }
                }, 200);
        // The window is made non-focusable here, but setFocusable(true) below changes that before
        // it is shown, so the EditText can take input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set on the popup window; this one is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Action 4 is MotionEvent.ACTION_OUTSIDE, a touch outside the popup, which closes it.
        // Returning false lets the window handle the touch as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 监听popupwindow外部点击事件
                if (event.getAction() == 4) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the bottom of the window, full width, over whatever row opened
        // it.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        // Listeners are reattached on every call, so the submit handler always targets the moment
        // passed in this time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //关闭时隐藏软键盘
            @Override
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            public void onDismiss() {
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
            }
        });
        // A tap on the container area hides the keyboard and closes the popup without sending
        // anything.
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
                // A missing cached user, or a user whose type is 0, is blocked with a real-name
                // prompt, and no request is made.
                if (UserCacheManager.getUser()==null ||  UserCacheManager.getUser().getType()==0){
                    ToastUtils.showLongToast("请先实名认证。");
                }else {
                    // The trimmed text is used only for the empty check; the request below sends
                    // the untrimmed text.
                    nInputContentText = inputComment.getText().toString().trim();
                    if (nInputContentText == null || "".equals(nInputContentText)) {
                        ToastUtils.showLongToast("请输入评论内容");
                        return;
                    }
                    MomentCommentRequest data = new MomentCommentRequest();
                    data.setMomentId(moment.getMoment_id());
                    data.setContent(inputComment.getText().toString());
                    new BackgroundComment(helper, MomentItemAdapter.this,moment).execute(data);
                }
            }
        });
    }

    /**
     * This is called once the server has deleted the moment.
     */
    public interface itemDetele{
        /**
         * Takes no arguments, so the receiver gets no information about which moment was removed.
         */
        void itemDetele();
    }
    /**
     * 后台评论
     *
     */
    private class BackgroundComment extends AsyncTask<MomentCommentRequest, Void, Moment> {

        /**
         * Holder of the row that opened the popup; the callback re-renders its comment section.
         */
        private BaseViewHolder helper;
        private MomentItemAdapter adapter;
        private Moment moment;

        public BackgroundComment(BaseViewHolder helper, MomentItemAdapter adapter,Moment moment) {
            this.helper = helper;
            this.adapter = adapter;
            this.moment = moment;
        }

        /**
         * Starts addMomentComment and returns the moment at once. All view updates happen in the
         * callback, and onPostExecute does nothing.
         */
        @Override
        protected Moment doInBackground(MomentCommentRequest... data) {
            //发送请求
            MomentServiceImpl.addMomentComment(data[0], new CallListHandler<MomentComment>() {
                @Override
                public void onSuccess(PagableResponse<MomentComment> response) {
                    // A non-empty error message is shown as a toast, and the popup and its text
                    // stay in place so the user can retry.
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ToastUtils.showLongToast( response.getError().getMessage());
                    } else {

                            // On success the keyboard is hidden, the popup is closed and the input
                            // is cleared before the comment section is rebuilt.
                            mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                            popupWindow.dismiss();
                            inputComment.setText("");

                            // The server's list replaces the moment's comments, so a later convert
                            // of this row shows the new comment too.
                            moment.setComments(response.getList());
                            initMommentComment(helper, moment, response.getList());
                        }

                }});
             return moment;
        }
        @Override
        protected void onPostExecute(Moment data) {
        }
    }



    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: 15dp at density 1.5 is
     * 22.5 + 0.5 = 23px.
     */
    public static int dip2px(Context ctx, float dip) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5F);
    }


    /**
     * 点赞/评论弹窗的点击处理
     */
    private class MomentPopupListener implements View.OnClickListener {
        private BaseViewHolder helper;
        private Moment moment;
        private PopupWindow popupWindow;
        public MomentPopupListener(BaseViewHolder helper, Moment moment, PopupWindow popupWindow) {
            this.helper = helper;
            this.moment = moment;
            this.popupWindow = popupWindow;
        }

        /**
         * The action popup is closed before the real-name check, so it goes away whether or not
         * the action goes ahead.
         */
        @Override
        public void onClick(View v) {
            Log.i(MomentPopupListener.class.getSimpleName(), "click on " + v.getId());
            popupWindow.dismiss();
            if (TextUtils.isEmpty(UserCacheManager.getIdCard())){
                RealNameDialog dialog = new RealNameDialog(context,R.style.MyDialog);
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                buriedpointUtils.getBuriedpoint(context,"chat_realName_pop");
                dialog.show();

            }else {
                // Ids other than like and comment fall through the switch, so only the popup's
                // close step runs for them.
                switch (v.getId()) {
                    case R.id.like:
                        Log.i(MomentPopupListener.class.getSimpleName(), "click like with moment " + moment.getMoment_id());
                        new BackgroundLike(helper).execute(moment);
                        break;

                    case R.id.comment:
                        Log.i(MomentPopupListener.class.getSimpleName(), "click comment with moment " + moment.getMoment_id());

                        showPopupComment(helper, moment);
                        break;
                }
            }
        }
    }
    /**
     * 后台点赞
     *
     */
    private class BackgroundLike extends AsyncTask<Moment, Void, String> {

        private BaseViewHolder helper;

        public BackgroundLike(BaseViewHolder helper) {
            this.helper = helper;
        }

        /**
         * Sends the like request for the given moment. The server decides the new state from the
         * status it returns, and this method returns an empty string right away.
         */
        @Override
        protected String doInBackground(final Moment... voids) {
            MomentServiceImpl.likeMoment(voids[0].getMoment_id(), new CallHandler<MomentLikeResponse>() {
                @Override
                public void onSuccess(Response<MomentLikeResponse> response) {
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        ToastUtils.showLongToast( response.getError().getMessage());
                    } else {

                        // The icon follows the server's status, not the state before the tap.
                        if (response.getResult().isStatus()) {
                            helper.setImageDrawable(R.id.img_moment_like,mContext.getResources().getDrawable( R.drawable.ic_yp_nozan));
                        } else {
                            helper.setImageDrawable(R.id.img_moment_like,mContext.getResources().getDrawable( R.mipmap.ic_yp_zan));
                        }
                        helper.setText(R.id.tv_like_count, String.valueOf(response.getResult().getCount()));

                        // initMommentLike writes tv_like_count again from the size of the returned
                        // likes list, replacing the count set on the line above.
                        initMommentLike(helper, response.getResult().getLikes());

                        // The Moment is updated as well, so a rebind of this row through convert
                        // matches what was just drawn.
                        voids[0].setLikes(response.getResult().getCount());
                        voids[0].setLike_users(response.getResult().getLikes());
                        voids[0].setIs_like(response.getResult().isStatus());
                    }
                }
            });
            return "";
        }
        @Override
        protected void onPostExecute(String data) {
        }
    }
    /**
     * Marks where one user's name sits in the likes text, as a start-inclusive, end-exclusive
     * range.
     */
    private class MomentLikeSpan {
        public int start;
        public int end;
        public MomentLikeUser user;
    }
    /**
     * Click target for one name in the likes text. It gets the same real-name check as the avatar
     * and opens the chat screen for that user.
     */
    private class MomentLikeUserClickSpan extends ClickableSpan {
        MomentLikeSpan span;
        SpannableString msp;
        MomentLikeUser user;
        public MomentLikeUserClickSpan(MomentLikeSpan span,SpannableString msp,MomentLikeUser user) {
            this.span = span;
            this.msp = msp;
            this.user = user;
        }
        @Override
        public void onClick(@NonNull View widget) {
            Log.i("yangjiang", "click able span for moment like.");
            // A dark gray background is added to the name and removed again at the end of this
            // same onClick.
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.DKGRAY);     //背景
            msp.setSpan(colorSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(UserCacheManager.getIdCard())) {
                RealNameDialog dialog = new RealNameDialog(context, R.style.MyDialog);
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                buriedpointUtils.getBuriedpoint(context, "chat_realName_pop");
                dialog.show();

            } else {
                Intent startActIntent = new Intent(context, IMPersonalActivity_.class);
                // The extras here carry no user_role, unlike the avatar click in convert.
                startActIntent.putExtra("user_id", user.getUser_id());
                startActIntent.putExtra("user_photo", user.getUse_photo());
                startActIntent.putExtra("user_name", user.getUse_name());
                context.startActivity(startActIntent);
            }
            msp.removeSpan(colorSpan);
        }
        /**
         * Overridden without calling super, so the default link color and underline are never
         * applied; the name keeps the color from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * 后台删除
     */
    private class BackgroundDelete extends AsyncTask<Moment, Void, String> {
        private BaseViewHolder helper;
        private MomentItemAdapter adapter;

        public BackgroundDelete(BaseViewHolder helper,MomentItemAdapter adapter) {
            this.helper = helper;
            this.adapter = adapter;
        }

        /**
         * Asks the server to delete the moment. The row is removed only inside the success
         * callback, and only when the result is true.
         */
        @Override
        protected String doInBackground( final Moment... voids) {
            MomentServiceImpl.deleteMoment(voids[0].getMoment_id(), new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> response) {
                    if (response != null) {
                        if (response.getResult()) {

                            // Searches by moment id instead of using the holder's position, since
                            // the list may have shifted after the dialog was shown.
                            int index = -1;
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getMoment_id().equals(voids[0].getMoment_id())) {
                                    index = i;
                                    break;
                                }
                            }
                            // Only a found index is removed and announced to the RecyclerView;
                            // itemDetele fires either way once the server has confirmed the
                            // delete.
                            if (index > -1){
                                mData.remove(index);
                                adapter.notifyItemRemoved(index);
                            }
                            itemDetele.itemDetele();

                        } else {
                            // When the server's result is false, its message is shown and the list
                            // is left as it was.
                            ToastUtils.showLongToast(response.getMessage());
                        }

                    }
                }
            });
            return "";
        }

        @Override
        protected void onPostExecute(String data) {
        }
    }

}
