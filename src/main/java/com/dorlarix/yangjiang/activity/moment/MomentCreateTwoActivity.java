/*
 * Composes and posts a moment made of text, pictures or a video. Picked media go into selectList
 * and are shown in the grid or, for a video, in a single preview. Posting without media creates
 * the moment at once. With media it fetches an upload token, uploads each file and its thumbnail
 * on a worker thread, then returns to the UI thread to create the moment with the resulting URLs
 * and the chosen area. isCreating blocks a second post until the upload or create step finishes.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.GridImageAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCreateRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentFile;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 发布港航圈: text plus up to nine images or one video (extra textType "1" is text only). The media
 * and their thumbnails are uploaded to Qiniu, then the moment is created with their URLs and the
 * chosen place.
 */
@EActivity(R.layout.activity_moment_create)
public class MomentCreateTwoActivity extends BaseActivity {

    @ViewById
    EditText et_moment_content;
    @ViewById
    RecyclerView recyclera;
    @ViewById
    ImageView create_video;
    @ViewById
    LinearLayout ll_del;
    @ViewById
    RelativeLayout rl_create_video;
    @ViewById
    TextView tv_location;

    final String qiniuBaseHttp = "http://media.harbor.example/";
    /**
     * Largest number of items the picker and the grid allow.
     */
    private int maxSelectNum = 9;
    /**
     * Current picks; each picker result replaces this list, so the adapter must be handed the new
     * one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Place sent with the moment; empty means the place is hidden.
     */
    private String area = "";
    /**
     * Set while a post is in flight, so repeated taps on the post button are ignored.
     */
    private boolean isCreating = false;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("发布港航圈");
        setRightTv("发布");
        // The cached location starts out both shown and selected.
        area = UserCacheManager.getUserLocation();
        tv_location.setText(area);
        // Four columns in the picture grid.
        recyclera.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The current picks are passed in so the picker opens with them already selected.
                PictureSelectorUtils.PictureSelectorAll(MomentCreateTwoActivity.this, maxSelectNum, selectList);
            }
        }, new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclera.setAdapter(adapter);
        // The video preview stays hidden until a video is picked.
        rl_create_video.setVisibility(View.GONE);
        // A long press on the add button asks for a text-only moment.
        if ("1".equals(getIntent().getStringExtra("textType"))) {
            recyclera.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; a cancelled pick leaves the old picks in place.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item decides: type code 2, which uploadFiles also treats as video,
            // swaps the grid for the video preview.
            if (selectList.size() > 0 && PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == 2) {
                recyclera.setVisibility(View.GONE);
                rl_create_video.setVisibility(View.VISIBLE);
                Glide.with(this).load(selectList.get(0).getPath()).into(create_video);
            } else {
                // The adapter still holds the previous list object, so it gets the new one before
                // redrawing.
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择是否显示所在位置
     */
    @Click(R.id.img_select_location)
    void selectLocation() {
        final String location = UserCacheManager.getUserLocation();
        new ActionSheetDialog(this).builder()
                .setTitle("所在位置")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(location, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Choosing the place sets the cached location as the area again.
                        area = location;
                        tv_location.setText(location);
                    }
                })
                .addSheetItem("不显示位置", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // An empty area is what hides the place on the posted moment.
                        area = "";
                        tv_location.setText("不显示位置");
                    }
                })
                .show();
    }

    @Click(R.id.create_video)
    void payVideo() {
        if (selectList.size() > 0) {
            // Plays the first pick, which is the video whenever the preview is visible.
            PictureSelector.create(this).externalPictureVideo(selectList.get(0).getPath());
        }
    }

    @Click(R.id.ll_del)
    void deleteVideo() {
        // Clearing the picks and showing the grid again puts the screen back in picture mode.
        selectList.clear();
        rl_create_video.setVisibility(View.GONE);
        recyclera.setVisibility(View.VISIBLE);
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.tv_right)
    void postMoment() {
        // A post needs text or at least one file; with neither it is refused.
        if (TextUtils.isEmpty(et_moment_content.getText().toString()) && selectList.size() == 0) {
            ToastUtils.showShortToast("请先填写内容或上传文件。");
            return;
        }
        if (isCreating) {
            return;
        }
        isCreating = true;
        // Text-only posts skip the token and the uploads, and no progress dialog is shown.
        if (selectList.size() == 0) {
            createMoment(new ArrayList<MomentFile>());
            return;
        }
        HttpDialogHelper.getInstance().show();
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(Response<QiniuTokenResponse> response) {
                // Without a token the post stops with no message; the flag is cleared so the user
                // can try again.
                if (response == null || response.getResult() == null) {
                    isCreating = false;
                    HttpDialogHelper.getInstance().hide();
                    return;
                }
                final String token = response.getResult().getToken();
                // syncPut blocks until each upload ends, so the uploads run on a new thread and
                // only the result comes back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final List<MomentFile> files = uploadFiles(token);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null from uploadFiles means at least one upload failed.
                                if (files == null) {
                                    isCreating = false;
                                    HttpDialogHelper.getInstance().hide();
                                    ToastUtils.showLongToast("发布失败，请稍后重试。");
                                } else {
                                    createMoment(files);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Uploads every picked file with a thumbnail, on the calling (background) thread. Returns the
     * files with their URLs, or null when an upload failed.
     */
    private List<MomentFile> uploadFiles(String token) {
        List<MomentFile> files = new ArrayList<>();
        // Files go one at a time, each as a thumbnail upload followed by the file itself.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            boolean video = PictureMimeType.getMimeType(media.getMimeType()) == 2;
            String path = media.getPath();
            long time = System.currentTimeMillis();
            // Example: user id 7, time 1234 and index 0 give the key image/moment/7/12340.png and
            // the thumb key image/moment/thumb/7/12340.png.
            String key = "image/moment/" + UserCacheManager.getUserId() + "/" + time + i + (video ? ".mp4" : ".png");
            String thumbKey = "image/moment/thumb/" + UserCacheManager.getUserId() + "/" + time + i + ".png";
            Bitmap thumb = video ? SnapshotCreateTwoActivity.getVideoThumb(path) : Tool.getImageThumb(path, 200, 300);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The thumbnail is encoded as PNG, which is lossless, so the quality value 100 has no
            // effect on it.
            thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
            ResponseInfo thumbInfo = MyApplication.uploadManager.syncPut(stream.toByteArray(), thumbKey, token, null);
            ResponseInfo fileInfo = MyApplication.uploadManager.syncPut(path, key, token, null);
            // The first failed pair ends the loop; pairs already uploaded are not removed.
            if (!thumbInfo.isOK() || !fileInfo.isOK()) {
                return null;
            }
            MomentFile file = new MomentFile();
            file.setType(video ? 2 : 1);
            // The stored URLs are the media host prefix joined to each key.
            file.setFile(qiniuBaseHttp + key);
            file.setThumb(qiniuBaseHttp + thumbKey);
            files.add(file);
        }
        return files;
    }

    private void createMoment(List<MomentFile> files) {
        MomentCreateRequest request = new MomentCreateRequest();
        // Moments posted from this screen are never anonymous.
        request.setAnonymous(false);
        request.setArea(area);
        request.setContent(et_moment_content.getText().toString());
        request.setPhotos(files);
        MomentServiceImpl.createMoment(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                // The flag is cleared on any reply, so a failed post can be sent again.
                isCreating = false;
                // Only a true result counts as posted and closes the screen; a null response shows
                // no message.
                if (response != null && response.getResult() != null && response.getResult()) {
                    ToastUtils.showShortToast("发布成功");
                    finish();
                } else if (response != null) {
                    ToastUtils.showLongToast("发布失败，请稍后重试。");
                }
            }
        });
    }
}
