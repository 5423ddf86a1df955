/*
 * Binds Snapshot posts into list rows and handles the actions on each row. convert fills a row
 * from one Snapshot: author name and role, a text that folds to three lines with a tap toggle,
 * time, place, an avatar that opens IMPersonalActivity_, a picture/video grid, and a delete
 * button. Confirming a delete starts a BackgroundDelete task. Its service callback finds the post
 * in the inherited mData by snapshot id, removes it and notifies the removal. The fold point is
 * measured again on every bind from the screen width and the TextView's paint.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.activity.moment.PLVideoViewTwoActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.moment.MomentPicture;
import com.dorlarix.yangjiang.httpinterface.moment.Snapshot;
import com.dorlarix.yangjiang.httpinterface.moment.SnapshotServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.ClickUtlis;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The row layout comes from the constructor's layoutId. The list shown is the base class's mData,
 * which is the same list BackgroundDelete removes from.
 */
public class SnapshotItemAdapter extends BaseQuickAdapter<Snapshot> {

    int mLayoutId;
    /**
     * Activity used to start the profile and video screens and to build the picture grid adapter.
     * The inherited mContext is used for resources, the clipboard and the image pager.
     */
    private Activity context;

    public SnapshotItemAdapter(Activity context,int layoutId, List<Snapshot> data) {

        super(context,layoutId, data);
        this.context = context;
        mLayoutId = layoutId;
    }




    /**
     * Sets every view and listener of the row again on each call, because the row may be a
     * recycled view that still carries another post's state.
     */
    @Override
    public void convert(final BaseViewHolder helper, final Snapshot snapshot) {
        helper.setText(R.id.tv_user_name,snapshot.getUser_name());
        helper.setText(R.id.tv_user_role,snapshot.getUser_role());

        final TextView tvComment = helper.getView(R.id.tv_comment);
        TextPaint paint = tvComment.getPaint();

        // The assumed text width is the screen width minus 40dp. For example, 1080 px at density
        // 3.0 gives 1080 - 120 = 960 px. The fold only lines up with the on-screen wrapping when
        // this equals the TextView's real width.
        int dp40 = Math.round(40 * mContext.getResources().getDisplayMetrics().density);
        int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int width = mScreenWidth - dp40;
        // Lays the full text out off-screen with the same paint, no extra spacing and no font
        // padding, only to count its lines and find where each line starts.
        StaticLayout myStaticLayout = new StaticLayout(snapshot.getContent(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Only text longer than three lines gets the collapsed and expanded forms. Text of three
        // lines or fewer is shown as is.
        if (myStaticLayout.getLineCount() > 3) {

            // The expanded form is the whole text, four spaces, then the two-character collapse
            // label, whose two characters the span below colors blue.
            final String notElipseString = snapshot.getContent() + "    收起";
            final SpannableString spnn = new SpannableString(notElipseString);
            spnn.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), notElipseString.length() - 2, notElipseString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 截到第三行末尾，留出"...全文"的位置
            int elipsIndex = myStaticLayout.getLineStart(3) - 1;
            // getLineStart(3) is where the fourth line begins, so elipsIndex is the last character
            // of line three. Three more characters are cut so the five-character suffix fits.
            // Example: line four starts at 90, elipsIndex is 89, 86 characters are kept and the
            // result is 91 long. Math.max stops the cut from going below zero.
            String str2 = snapshot.getContent().substring(0, Math.max(0, elipsIndex - 3)) + "...全文";
            final String elipseString = str2;
            final SpannableString spn2 = new SpannableString(elipseString);
            // Colors all five suffix characters, the three dots and the two-character label.
            spn2.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), elipseString.length() - 5, elipseString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvComment.setText(spn2);
            // Selected means the collapsed form is showing. A tap on a collapsed row shows the
            // expanded text and clears selection, and a tap on an expanded row collapses it again.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        tvComment.setText(spnn);
                        tvComment.setSelected(false);
                    } else {
                        tvComment.setText(spn2);
                        tvComment.setSelected(true);
                    }
                }
            });
            // Each bound long post starts collapsed, so the first tap expands it.
            tvComment.setSelected(true);
        }else {
            helper.setText(R.id.tv_comment,snapshot.getContent());
            // Removes the toggle that a long post bound earlier to this recycled view may have
            // left.
            tvComment.setOnClickListener(null);
        }

        // This copies the snapshot's full text, whichever form is displayed.
        tvComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(snapshot.getContent());
                ToastUtils.showLongToast("文本内容已复制。");
                // Returning true consumes the long press, so on release the click listener does
                // not fire.
                return true;
            }
        });




        String time = StringUtil.formatTime(snapshot.getTime());
        helper.setText(R.id.tv_moment_time,time);
        helper.setText(R.id.tv_moment_address,snapshot.getUser_site());
        // The avatar loads through the shared ImageLoader with no loading listener.
        ImageLoader.getInstance().displayImage(snapshot.getUser_photo(),(ImageView) helper.getView(R.id.img_moment_user),(SimpleImageLoadingListener) null);
        ((ImageView) helper.getView(R.id.img_moment_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens IMPersonalActivity_ for the author, passing id, photo, name and role as
                // extras, and starts it from the Activity kept in context.
                Intent intent = new Intent(context,IMPersonalActivity_.class);
                intent.putExtra("user_id",snapshot.getUser_id());
                intent.putExtra("user_photo",snapshot.getUser_photo());
                intent.putExtra("user_name",snapshot.getUser_name());
                intent.putExtra("user_role",snapshot.getUser_role());
                context.startActivity(intent);

            }
        });

        // The delete button shows for users holding the named privilege or for the post's own
        // author. getUser_id() must not be null, because equals is called on it.
        if(AppPrivilegeUtil.hasPrivilege("隐患随手拍,删除")|| snapshot.getUser_id().equals(UserCacheManager.getUserId())){
            helper.setImageDrawable(R.id.bt_delete,mContext.getResources().getDrawable(R.drawable.ic_yp_delete));
            helper.setVisible(R.id.bt_delete,true);
        }else {
            helper.setVisible(R.id.bt_delete,false);
        }

        // This listener is set on every row whether or not the button is visible; a hidden button
        // receives no taps. Deletion runs only after the user confirms in the dialog.
        helper.setOnClickListener(R.id.bt_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageMessageDialog dialog = new ImageMessageDialog(mContext,R.style.MyDialog,R.drawable.agent_apply_confirm,"","");
                dialog.setMessage("是否确认删除该随手拍？");
                dialog.setHasButton(true);
                dialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog .dismiss();
                        final SnapshotItemAdapter adapter = SnapshotItemAdapter.this;
                        // Dismisses the dialog first, then hands the bound Snapshot to a new
                        // BackgroundDelete. An AsyncTask instance can be executed only once, so
                        // each confirmation needs a new one.
                        new SnapshotItemAdapter.BackgroundDelete(helper,adapter).execute(snapshot);
                    }
                });
                dialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog .dismiss();
                    }
                });
                dialog.show();
            }
        });

        // A null picture list counts as zero pictures and hides the grid.
        int picCount =0;
        if (snapshot.getPictures()!=null){
            picCount = snapshot.getPictures().size();
        }
        if (picCount != 0) {
            helper.setVisible(R.id.main_gridview, true);
            MyGridView mGridView = helper.getView(R.id.main_gridview);
            final ArrayList<MomentPicture> gData = new ArrayList<>();
            // Column count by picture count: 1, 2 or 4 pictures give two columns (4 forms a 2x2
            // block), and 3 or more than 4 give three.
            if (picCount == 1) {
                mGridView.setNumColumns(2);
            } else if (picCount == 2) {
                mGridView.setNumColumns(2);
            } else if (picCount == 3) {
                mGridView.setNumColumns(3);
            } else if (picCount == 4) {
                mGridView.setNumColumns(2);
            }else {
                mGridView.setNumColumns(3);
            }
            // gData is a new list built for this bind. The click listener below reads from it
            // rather than from the Snapshot.
            gData.addAll(snapshot.getPictures());
            MyGridViewAdapterYP ga = new MyGridViewAdapterYP(context, gData, R.layout.moment_image_item);
            mGridView.setAdapter(ga);

            helper.setOnItemClickListener(R.id.main_gridview, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Type 2 items open the video player with the file and thumbnail URLs. Every
                    // other type opens the image pager.
                    if (gData.get(position).getType() == 2) {
                        // The video screen opens only when ClickUtlis.isFastClick() returns true.
                        if (ClickUtlis.isFastClick()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("file", gData.get(position).getPhoto());
                            map.put("thumb", gData.get(position).getThumb());
                            ActivityHelper.showActivity(context, PLVideoViewTwoActivity.class, map);
                        }
                    } else {
                        String path = gData.get(position).getPhoto();
                        ArrayList<String> imageUrls = new ArrayList<>();
                        ArrayList<String> thumbUrls = new ArrayList<>();
                        // The pager gets only type 1 items, so its indexes differ from grid
                        // positions when videos are mixed in.
                        for (int i =0 ;i<gData.size();i++){
                            if (gData.get(i).getType()==1){
                                imageUrls.add(gData.get(i).getPhoto());
                                thumbUrls.add(gData.get(i).getThumb());
                            }
                        }
                        // Maps the tapped photo URL to its pager index. For [image A, video, image
                        // B], tapping B at grid position 2 gives index 1. indexOf returns the
                        // first match, so two items with the same URL open at the first one.
                        int index = imageUrls.indexOf(path);
                        Intent intent = new Intent(mContext,ImagePagerActivity.class);
                        intent.putStringArrayListExtra("image_urls", imageUrls);
                        intent.putStringArrayListExtra("image_thumbs", thumbUrls);
                        intent.putExtra("image_index", index);
                        intent.putExtra("image_save_path", "/随手拍/");
                        mContext.startActivity(intent);
                    }

                }
            });

        } else {
            helper.setVisible(R.id.main_gridview, false);
        }
    }

    /**
     * Sends the delete request for one Snapshot. In the service callback it removes that post from
     * the outer adapter's mData by id.
     */
    private class BackgroundDelete extends AsyncTask<Snapshot, Void, String> {

        private BaseViewHolder helper;
        private SnapshotItemAdapter adapter;

        public BackgroundDelete(BaseViewHolder helper, SnapshotItemAdapter adapter) {
            this.helper = helper;
            this.adapter = adapter;
        }

        @Override
        protected String doInBackground(Snapshot... params) {
            // The returned empty string carries no result, and onPostExecute is empty. All
            // handling of the outcome happens in onSuccess.
            SnapshotServiceImpl.deleteSnapshot(params[0].getSnapshot_id(), new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> result) {
                    if(result!=null)
                    {
                        // A non-empty error message takes precedence: it is shown, and the result
                        // flag is not read.
                        if(result.getError()!=null&&!TextUtils.isEmpty(result.getError().getMessage())){
                            ToastUtils.showLongToast(result.getError().getMessage());
                        }else {
                            if (result.getResult()) {

                                // Looks the post up by id, so a position that has shifted since
                                // the row was bound does not matter. If the loop ends without a
                                // match, i equals the size and becomes -1, so nothing is removed.
                                int i=-1;
                                for (i =0;i<mData.size();i++){
                                    if (mData.get(i).getSnapshot_id().equals(params[0].getSnapshot_id())){
                                        break;
                                    }
                                }
                                if (i >= mData.size()) {
                                    i = -1;
                                }
                                if(i>-1) {
                                    mData.remove(i);
                                    // Notifies only the removed index, so the other rows are not
                                    // rebound.
                                    adapter.notifyItemRemoved(i);
                                }
                            }else {
                                // A false result shows the response's own message instead.
                                ToastUtils.showLongToast(result.getMessage());
                            }

                        }
                    }
                }
            });

            return "";
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
