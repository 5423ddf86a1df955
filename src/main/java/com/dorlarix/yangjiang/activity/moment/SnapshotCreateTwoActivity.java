/*
 * Lets a user review the photos or the one video passed in the "datalist" extra, then stores them
 * with Qiniu and files a snapshot record with the typed text and the cached location.
 * theCallbackData turns the selection into four lists filled in step: MomentFile records for the
 * request, storage keys for originals, storage keys for thumbnails, and local paths. Images are
 * listed at once, while a video is first compressed on a worker thread and its thumbnail drawn
 * through the handler. postMoment fetches an upload token, uploads thumbnails and originals, and
 * calls httpUploadFile once every original is stored. The isCreating flag and the uploadingImages
 * counter carry a submit's state across threads, and the preview's delete broadcast and
 * deleteImageList keep the lists in line with selectList.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.GridImageAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.HttpWaitDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCreateRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentFile;
import com.dorlarix.yangjiang.httpinterface.moment.SnapshotServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_snapshot_create)
public class SnapshotCreateTwoActivity extends BaseActivity {
    /**
     * The media being edited. afterViews and onActivityResult replace it with a new list, the
     * preview delete broadcast removes items from it, and deleteVideo empties it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 9;
    @ViewById
    RecyclerView recycler;
    @ViewById
    ImageView create_video;
    @ViewById
    RelativeLayout rl_create_video;
    @ViewById
    TextView tv_location;
    @ViewById
    LinearLayout ll_del;
    @ViewById
    TextView tv_duration;
    @ViewById
    EditText et_moment_content;
    /**
     * Thumbnail of the compressed video, set by the handler. BackgroupUploadVideo uploads it as
     * the video's thumbnail, and postMoment treats null as a video that is not ready.
     */
    Bitmap bitmap;
    /**
     * Prefix joined to each storage key to make the file and thumb addresses written into every
     * MomentFile record.
     */
    final String qiniuBaseHttp = "http://media.harbor.example/";
    private GridImageAdapter adapter;
    /**
     * Upload token from getQiniuTOken, fetched again on each submit and passed to every put of
     * that submit.
     */
    private String qiniuToken = "";
    /**
     * One request object is reused across submits; httpUploadFile sets each field it sends before
     * every call.
     */
    MomentCreateRequest request = new MomentCreateRequest();
    /**
     * Output of the last compressVideo call. payVideo plays it and deleteVideo removes the file;
     * it stays empty until a compression succeeds.
     */
    String newVideoPath = "";
    /**
     * Records sent as the request's photos, one per readable image or one per compressed video.
     */
    List<MomentFile> dataList = new ArrayList<>();
    /**
     * Local path to upload for each entry: the picture's own path, or the compressed video's path.
     */
    List<String> list = new ArrayList<>();
    /**
     * Storage key for each original. On the video path it also serves as the countdown, since each
     * stored video is removed from it.
     */
    List<String> dataKeyList = new ArrayList<String>();
    /**
     * Storage key for each thumbnail, in the same order as dataKeyList.
     */
    List<String> thumbList = new ArrayList<String>();
    /**
     * Wait dialog shown in afterViews while the first selection is prepared. It is closed by the
     * image branch of theCallbackData, or by the handler once the video is ready.
     */
    HttpWaitDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the current one with ActivityManager; afterViews reads it back
        // for a log line.
        ActivityManager.getInstance().setCurrentActivity(SnapshotCreateTwoActivity.this);
        Log.d("actiivty",ActivityManager.getInstance().getCurrentActivity().toString()+"111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }


    /**
     * Sets up the four-column grid, takes the selection from the intent, starts preparing it, and
     * registers the preview delete receiver that onDestroy removes.
     */
    @AfterViews
    void afterViews() {
        setTitle("编辑随手拍");
        setRightTv("上报");
        final Intent intent = getIntent();
        Log.d("actiivty",ActivityManager.getInstance().getCurrentActivity().toString()+"222");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SnapshotCreateTwoActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The listener given to the constructor calls deleteImageList. A second listener for
        // previewing is set below with setOnItemClickListener; which one the adapter keeps is up
        // to GridImageAdapter.
        adapter = new GridImageAdapter(SnapshotCreateTwoActivity.this, onAddPicClickListener,new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                deleteImageList(position);
            }
        });
        // A non-empty selection shows the wait dialog before theCallbackData. That method closes
        // it at once for images, or after compression for a video.
        selectList = intent.getParcelableArrayListExtra("datalist");
        if (selectList.size() != 0) {
            dialog = new HttpWaitDialog(this);
            dialog.show();
            theCallbackData(selectList);
        }
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);

        recycler.setAdapter(adapter);
        // The location shown here is the same cached value that httpUploadFile sends as the area.
        tv_location.setText("当前所在地理位置: " + UserCacheManager.getUserLocation());
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // This guard keeps an empty selection from reaching get(position).
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // getMimeType maps the mime string to the selector's kind. Kind 2 opens the
                    // external video player, 3 the audio player, and anything else the image
                    // previewer over the whole selection, starting at position.
                    int pictureType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (pictureType) {
                        case 2:
                            // 视频
                            PictureSelector.create(SnapshotCreateTwoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 音频
                            PictureSelector.create(SnapshotCreateTwoActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            // 预览图片
                            PictureSelector.create(SnapshotCreateTwoActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        // 注册动态广播
        BroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 添加照片与视频事件
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the shared picker with the cap of nine and the current selection.
            PictureSelectorUtils.PictureSelectorAll(SnapshotCreateTwoActivity.this, maxSelectNum, selectList);

        }

    };

    /**
     * 清空照片与视频缓存
     */
    private void clearCache() {
        // Without write permission nothing is deleted on this call; the permission is only
        // requested, with request code 1.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 清空图片缓存，包括裁剪、压缩后的图片
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Click(2131296915)
    void onBack() {
        // finish only schedules the close, so the selection is still cleared on this same call.
        finish();
        selectList.clear();
    }

    /**
     * Receives the external preview's delete broadcast through the selector's BroadcastManager. It
     * is registered in afterViews and removed in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the preview's delete action is acted on.
            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    int position = extras.getInt("position");
                    ToastUtils.s(SnapshotCreateTwoActivity.this, "delete image index:" + position);
                    // Positions at or past the adapter's item count are ignored. Otherwise the
                    // item is removed from selectList and from the grid, and deleteImageList
                    // rebuilds the upload lists from what remains.
                    if (position < adapter.getItemCount()) {
                        selectList.remove(position);
                        adapter.notifyItemRemoved(position);
                        deleteImageList(position);
                    }
                    break;
            }
        }
    };

    /**
     * 选择的图片和视频
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "是否压缩:" + media.isCompressed());
                        Log.i(TAG, "压缩:" + media.getCompressPath());
                        Log.i(TAG, "原图:" + media.getPath());
                        Log.i(TAG, "是否裁剪:" + media.isCut());
                        Log.i(TAG, "裁剪:" + media.getCutPath());
                        Log.i(TAG, "原图路径:" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path:" + media.getRealPath());
                        Log.i(TAG, "是否开启原图:" + media.isOriginal());
                    }
                    // An empty result skips theCallbackData, so the upload lists keep their
                    // earlier contents.
                    if (selectList.size() != 0) {
                        theCallbackData(selectList);
                    }
                    break;
            }
        }
    }

    /**
     * 视频先压缩再生成上传路径，图片直接生成上传路径
     */
    public void theCallbackData(final List<LocalMedia> selectList) {
        final MomentFile newFile = new MomentFile();
        // Only the first item decides the kind. A selection led by a video is therefore treated as
        // one video, and any later items are not compressed or recorded.
        final int pictureType  = PictureMimeType.getMimeType(selectList.get(0).getMimeType());
        if (pictureType == 2) {
            recycler.setVisibility(View.GONE);
            rl_create_video.setVisibility(View.VISIBLE);
            // Compression blocks, so it runs on a new thread, and the screen is updated only
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 29) {
                        compressPath = compressVideo(SnapshotCreateTwoActivity.this, selectList.get(0).getRealPath());
                    } else {
                        compressPath = compressVideo(SnapshotCreateTwoActivity.this, selectList.get(0).getPath());
                    }
                    // Only a non-empty result posts message 1, which builds the thumbnail and
                    // closes the dialogs. Otherwise the dialogs stay open and bitmap keeps its
                    // previous value.
                    if (!TextUtils.isEmpty(compressPath)) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                    // The keys are built after compression from the user id and the current
                    // millisecond count. The lists are appended to without being cleared, so each
                    // call adds one entry to each of them.
                    final String videoKey = "image/snapshot" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".mp4";
                    final String thumbKey = "image/snapshot/thumb" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
                    newFile.setType(2);
                    newFile.setFile(qiniuBaseHttp + videoKey);
                    newFile.setThumb(qiniuBaseHttp + thumbKey);
                    dataList.add(newFile);
                    dataKeyList.add(videoKey);
                    thumbList.add(thumbKey);
                    list.add(compressPath);
                }
            }).start();
        } else {
            // Clearing first makes the image lists a fresh copy of the current selection on every
            // call.
            dataList.clear();
            dataKeyList.clear();
            thumbList.clear();
            list.clear();
            for (int i = 0; i < selectList.size(); i++) {
                // From API 29 the real path is read instead of getPath. An item that OrientationImage
                // cannot read gets no entry in any of the lists, so they stay one to one.
                String path = android.os.Build.VERSION.SDK_INT >= 29 ? selectList.get(i).getRealPath() : selectList.get(i).getPath();
                if (OrientationImage.getOrientation(path) == null) {
                    continue;
                }
                final MomentFile newFileImage = new MomentFile();
                // The index is joined after the millisecond count as text, not added to it. At a
                // count of 5000, item 12 gives a key ending in 500012.png.
                String key = "image/snapshot/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                String thumbKey = "image/snapshot/thumb/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                newFileImage.setType(1);
                newFileImage.setFile(qiniuBaseHttp + key);
                newFileImage.setThumb(qiniuBaseHttp + thumbKey);
                dataList.add(newFileImage);
                dataKeyList.add(key);
                thumbList.add(thumbKey);
                Log.e("thumbList",thumbKey);
                list.add(path);
            }
            // The adapter is given the selection and redrawn here; the video branch changes no
            // adapter state.
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }




    /**
     * Parses the string as a Uri, asks the content resolver for its DATA column, and returns the
     * value from the first row. The cursor is closed in finally, whether the read succeeds or
     * throws.
     */
    public static String getRealPathFromUri(Context context, String contentUri) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    @Click(R.id.create_video)
    void payVideo() {
        // Plays the compressed copy at newVideoPath in the selector's external player.
        PictureSelector.create(SnapshotCreateTwoActivity.this).externalPictureVideo(newVideoPath);
    }

    /**
     * Returns the screen to the image grid and drops the selection, all four lists and the
     * compressed file. httpUploadFile also calls it after a successful create, just before
     * finishing.
     */
    @Click(R.id.ll_del)
    void deleteVideo() {
        recycler.setVisibility(View.VISIBLE);
        rl_create_video.setVisibility(View.GONE);
        selectList.clear();
        dataList.clear();
        dataKeyList.clear();
        thumbList.clear();
        list.clear();
        // When no file exists at newVideoPath, deleteSingleFile logs that and returns false; the
        // result is not read here.
        deleteSingleFile(newVideoPath);
    }

    /**
     * getFrameAtTime with no argument lets the retriever choose a frame. It is scaled through
     * Tool.getImageThumb with arguments 200 and 300, and that scaled bitmap is returned; the PNG
     * written into stream is not.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap bitmap = media.getFrameAtTime();
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap = Tool.getImageThumb(bitmap,200,300);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return bitmap;
    }

    /**
     * A Handler made without a looper binds to the thread that creates it. This field is set up
     * with the activity, so handleMessage runs on the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HttpDialogHelper.getInstance().hide();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The thumbnail comes from the compressed copy, and the video upload later sends
                // this same bitmap as its thumbnail.
                bitmap = getVideoThumb(compressPath);
                Glide.with(SnapshotCreateTwoActivity.this).load(bitmap).into(create_video);
                // The duration is read from the original selection, not from the compressed file.
                tv_duration.setText(DateUtils.formatDurationTime(selectList.get(0).getDuration()));
            }
        }
    };

    @Click(R.id.tv_right)
    public void postMoment() {
        // An empty selection is refused before any network call, even when text was typed.
        if (selectList.size() != 0) {
            // This guards against a second submit while one is running. A failed upload or create
            // sets it back to false, so the user can submit again.
            if(isCreating){
                com.dorlarix.yangjiang.utils.ToastUtils.showShortToast("正在发布随手怕，请不用重复提交");
                return;
            }
            isCreating  = true;
            HttpDialogHelper.getInstance().show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The uploads below use blocking puts, so they hold whichever thread runs
                    // onSuccess until each file is stored.
                    UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                        @Override
                        public void onSuccess(Response<QiniuTokenResponse> response) {
                            qiniuToken = response.getResult().getToken();
                            if (PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == 2) {
                                // A video whose copy and thumbnail are not ready, or could not be
                                // made, is not uploaded.
                                if (bitmap == null || dataKeyList.size() == 0) {
                                    com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
                                    HttpDialogHelper.getInstance().hide();
                                    isCreating = false;
                                    return;
                                }
                                // The video path uploads one file at a time and calls
                                // httpUploadFile only when dataKeyList has been emptied by
                                // BackgroupUploadVideo, so the record is created after the last
                                // video is stored. The index runs backwards, since each stored
                                // video is removed from the lists.
                                for (int i = dataKeyList.size() - 1; i >= 0; i--) {
                                    BackgroupUploadVideo(list.get(i), dataKeyList.get(i),thumbList.get(i) ,qiniuToken);
                                }
                            } else {
                                // Thumbnails are built and uploaded one at a time with blocking
                                // puts before any original starts. A failed thumbnail shows the
                                // failure message and hides the dialog; the loop and the original
                                // uploads still go on.
                                for (int i = 0; i < thumbList.size(); i++) {
                                    BackgroupUploadImage(list.get(i),  thumbList.get(i), qiniuToken);
                                }
                                // Each original image is uploaded on its own thread, and
                                // httpUploadFile runs once the last of them is stored, or at once
                                // when there is none.
                                uploadingImages = dataKeyList.size();
                                // With three originals the counter starts at 3. Each stored one
                                // counts down on the main thread, and the third success calls
                                // httpUploadFile.
                                for (int i = 0; i < dataKeyList.size(); i++) {
                                    new BackgroupUpload(list.get(i), dataKeyList.get(i), qiniuToken).start();
                                    // The wait dialog is hidden as soon as the first original
                                    // upload starts, so the rest of the submit runs without it.
                                    // isCreating still blocks a second submit.
                                    HttpDialogHelper.getInstance().hide();
                                }
                                if (dataKeyList.size() == 0) {
                                    httpUploadFile();
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            com.dorlarix.yangjiang.utils.ToastUtils.showShortToast("请先填写内容或上传文件。");
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Thread that starts one asynchronous put of an original image under its key and reports the
     * outcome to the uploadingImages count.
     */
    class BackgroupUpload extends Thread {
        private String file;
        private String key;
        private String token;

        public BackgroupUpload(String file, String key, String token) {
            this.file = file;
            this.key = key;
            this.token = token;
        }

        @Override
        public void run() {
            // put returns at once and answers through the completion handler; the final null
            // passes no extra upload options.
            MyApplication.uploadManager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The storage answers off the main thread; the count and the screen are
                    // handled on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!info.isOK()) {
                                com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
                                HttpDialogHelper.getInstance().hide();
                                isCreating = false;
                            } else if (--uploadingImages == 0) {
                                httpUploadFile();
                            }
                        }
                    });
                }
            }, null);
        }
    }


    /**
     * Path returned by the last compression; the handler builds the video thumbnail from it.
     */
    public String compressPath = "";
    /**
     * True from the start of a submit until an upload fails or httpUploadFile's reply arrives.
     */
    private boolean isCreating = false;
    /**
     * Original images of the current submit not yet stored. A failed one is never counted off, so
     * that submit creates no record.
     */
    private int uploadingImages = 0;

    /**
     * Blocks until SiliCompressor writes the compressed copy into a folder under the public
     * Downloads directory, so it is called off the main thread. The new path is both stored in
     * newVideoPath and returned. On URISyntaxException the trace is printed and the previous
     * newVideoPath is returned, which is empty before any success.
     */
    public String compressVideo(Context context, String filePath) {
        try {
            String userCacheDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + 0;
            File cacheDir = new File(userCacheDirectoryPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            newVideoPath = SiliCompressor.with(context).compressVideo(filePath, userCacheDirectoryPath, 950, 540, 3600000);
            Log.e("newVideoPath", newVideoPath);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return newVideoPath;
    }


    private boolean deleteSingleFile(String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        String scheme = uri.getScheme();
        String path = "file".equals(scheme) ? uri.getPath() : "";
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.e("--Method--", "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Log.e("--Method--", "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * Runs on the caller's thread and blocks. The bitmap thumbnail is encoded as PNG at quality
     * 100 and stored under thumbKey, and only if that succeeds is the video file stored under
     * keyVideo. Any failure shows the message, hides the dialog and resets isCreating, leaving the
     * lists unchanged.
     */
    public void BackgroupUploadVideo(String filePath, String keyVideo, String thumbKey, String token) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ResponseInfo uploadInfo = MyApplication.uploadManager.syncPut(stream.toByteArray(), thumbKey, token, null);
        if (uploadInfo.isOK()) {
            ResponseInfo uploadVideoInfo = MyApplication.uploadManager.syncPut(filePath, keyVideo, token, null);
            if (uploadVideoInfo.isOK()) {
                // Entries are removed by value, not by index. thumbList and dataList keep theirs,
                // so dataList still lists every video when httpUploadFile sends it.
                list.remove(filePath);
                dataKeyList.remove(keyVideo);
                if (dataKeyList.size() == 0) {
                    httpUploadFile();
                }
            } else {
                com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
                HttpDialogHelper.getInstance().hide();
                isCreating = false;
            }
        } else {
            com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
            HttpDialogHelper.getInstance().hide();
            isCreating = false;
        }
    }

    /**
     * Builds a thumbnail from the image file with Tool.getImageThumb (arguments 200 and 300),
     * encodes it as PNG and stores it under thumbKey with a blocking put. Success is only logged,
     * and the caller is told of neither outcome.
     */
    public void BackgroupUploadImage(String filePath, String thumbKey, String token) {
        Bitmap bitmap = Tool.getImageThumb(filePath,200,300);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        ResponseInfo uploadInfo = MyApplication.uploadManager.syncPut(stream.toByteArray(), thumbKey, token, null);
        if(uploadInfo.isOK()){
            Log.e("thumbList","七牛云AAA" + thumbKey);
            Log.e("thumbList","七牛云BBB" + filePath);
        }else{
            Log.e("thumbList","失败");
            com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
            HttpDialogHelper.getInstance().hide();
        }
    }





    /**
     * Fills the shared request with the typed text, the cached location and dataList. Both upload
     * paths call it only after the last original file is stored.
     */
    public void httpUploadFile() {
        request.setAnonymous(false);
        request.setArea(UserCacheManager.getUserLocation());
        request.setContent(et_moment_content.getText().toString());
        request.setPhotos(dataList);
        SnapshotServiceImpl.createSnapshot(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                // isCreating is cleared on any reply that reaches onSuccess, so a new submit is
                // allowed whether or not the create worked.
                HttpDialogHelper.getInstance().hide();
                isCreating = false;
                if (response != null) {
                    // A server error message takes priority over the result. Only a true result
                    // clears the screen's state, deletes the compressed video and closes the
                    // screen.
                    if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                        com.dorlarix.yangjiang.utils.ToastUtils.showLongToast(response.getError().getMessage());
                    } else {
                        if (response.getResult()) {
                            deleteVideo();
                            com.dorlarix.yangjiang.utils.ToastUtils.showShortToast("发布随手拍成功");
                            finish();
                        } else {
                            com.dorlarix.yangjiang.utils.ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
                        }
                    }
                }
            }
        });
    }

    /**
     * position is not read. All four lists are rebuilt from selectList as it stands, always as
     * images, reading the paths and leaving out unreadable pictures as theCallbackData does.
     */
    public void deleteImageList(int position){
        dataList.clear();
        dataKeyList.clear();
        thumbList.clear();
        list.clear();
            // Keys are rebuilt with a new millisecond count, so the keys and addresses of the
            // remaining items change each time an item is removed.
            for (int i = 0; i < selectList.size(); i++) {
                String path = android.os.Build.VERSION.SDK_INT >= 29 ? selectList.get(i).getRealPath() : selectList.get(i).getPath();
                if (OrientationImage.getOrientation(path) == null) {
                    continue;
                }
                final MomentFile newFile = new MomentFile();
                String key = "image/snapshot/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                String thumbKey = "image/snapshot/thumb/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                newFile.setType(1);
                newFile.setFile(qiniuBaseHttp + key);
                newFile.setThumb(qiniuBaseHttp + thumbKey);
                dataList.add(newFile);
                dataKeyList.add(key);
                thumbList.add(thumbKey);
                Log.e("thumbList",thumbKey);
                list.add(path);
            }
    }
}
