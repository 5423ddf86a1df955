package com.dorlarix.yangjiang.activity.moment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentCreateGridViewAdapter;
import com.dorlarix.yangjiang.adapter.SnapshotGridViewAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCreateRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentFile;
import com.dorlarix.yangjiang.httpinterface.moment.SnapshotServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.utils.UriToPathUtil;
import com.dorlarix.yangjiang.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 编辑随手拍：添加图片、视频并上报
 */
@EActivity(R.layout.snapshot_create_activity)
public class SnapshotCreateActivity extends BaseActivity {

    /**
     * onActivityResult sends a result with this code to showContent as a picker selection.
     */
    private final static int REQUEST_CODE_SELECT_IMG = 1;
    /**
     * onActivityResult treats a result with this code as a recorded video, which it copies and
     * compresses.
     */
    private static final int RECORD_SYSTEM_VIDEO = 2;
    /**
     * Caps one picker selection and the number of grid cells. For example, 8 files plus the
     * placeholder make 9 entries and all are shown, while 9 files plus the placeholder make 10 and
     * the placeholder is cut off.
     */
    private static final int MAX_SELECT_COUNT = 9;

    /**
     * Number of video uploads completed so far.
     */
    int idets=0;
    /**
     * Post text; createMoment refuses to publish when both this is empty and no files were
     * uploaded.
     */
    @ViewById
    EditText et_moment_content;

    @ViewById
    TextView tv_location;

    @ViewById
    MyGridView main_gridview;
    private MomentCreateGridViewAdapter mGridViewAddImgAdapter;

    /**
     * Created anew by each postMoment that has files, so it stays null for a text-only post;
     * createMoment checks for null before dismissing it.
     */
    ProgressDialog uploadProgressDialog;

    /**
     * Ordered display and upload list. Inserts go at size() - 1 so the placeholder added in begin
     * stays last, and removePicture never removes it. The compression threads add entries from
     * outside the main thread.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Holds the last picker result; each showContent call overwrites it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Set by postMoment before uploads start; updateFileThumb reads it for every thumbnail upload.
     */
    private String qiniuToken = "";
    /**
     * Prefix joined with an upload key to form the URL stored in each MomentFile and passed to
     * thumbnail callbacks.
     */
    final String qiniuBaseHttp = "http://media.app.example/";
    /**
     * Blocks duplicate submits. It is set when the create request goes out and cleared on every
     * failure branch. It stays set on success because the activity finishes.
     */
    private boolean isCreating = false;

    /**
     * One request object is reused; createMoment overwrites its fields on each attempt.
     */
    MomentCreateRequest request = new MomentCreateRequest();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    /**
     * Runs after view injection. It seeds the list with only the placeholder and draws the grid.
     */
    @AfterViews
    void begin() {
        setTitle("编辑随手拍");
        setRightTv("上报");

        // The "drawable" prefix is what the click, remove and upload code test to recognise the
        // add placeholder.
        mPicList.add("drawable://2131232137");
        main_gridview.setAdapter(new SnapshotGridViewAdapter(this, mPicList, R.layout.snapshot_create_image_item));
        // initGridView sets its own adapter and also attaches the click and long-click listeners,
        // which the adapter line above does not.
        initGridView();
    }

    @Override
    public void initView() {
    }

    @Override
    @Click(R.id.iv_back)
    public void setBack() {
        // Only the compressed ".mp4" copies are deleted before leaving; picked photos are left in
        // place.
        for (int i = 0; i < mPicList.size(); i++) {
            if (mPicList.get(i).endsWith(".mp4")) {
                deleteSingleFile(mPicList.get(i));
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker or recorder result is ignored.
        if (requestCode == REQUEST_CODE_SELECT_IMG && resultCode == Activity.RESULT_OK) {
            showContent(data);
        } else if (requestCode == RECORD_SYSTEM_VIDEO && resultCode == Activity.RESULT_OK) {
            // The recorded video is copied into the app's record directory first, and the copy is
            // then compressed.
            Uri uri = data.getData();
            ContentResolver contentResolver  = getContentResolver();
            AssetFileDescriptor fileDescriptor = null;
            try {
                fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                FileInputStream inputStream = fileDescriptor.createInputStream();
                File targetFile = new File(getOutputPath(), System.currentTimeMillis() + ".mp4");
                File zipfile = new File(getOutputPath(), System.currentTimeMillis() + "_ys.mp4");
                FileOutputStream outputStream = new FileOutputStream(targetFile);
                // Copies in 4 KB chunks; the loop ends when read returns 0 or -1.
                byte[] buffer = new byte[1024 * 4];
                int n = 0;
                while ((n = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, n);
                }
                inputStream.close();
                outputStream.close();
                ToastUtils.showLongToast("正在处理中....");

                // SiliCompressor blocks, so compression runs on a separate thread. Its outputs are
                // inserted before the placeholder, and a what == 1 message makes the handler
                // redraw the grid on the main thread.
                final List<String> paths = new ArrayList<>();
                paths.add(targetFile.getAbsolutePath());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> info = compressVideo(SnapshotCreateActivity.this, paths);
                        for(String newVideoPath:info){
                           mPicList.add(mPicList.size() - 1, "file://" + newVideoPath);
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }).start();
            } catch (IOException e) {
            }

        }

    }

    /**
     * @param *intent
     * @return
     * @describe:展示结果
     */
    private void showContent(Intent intent) {
        selectList = PictureSelector.obtainMultipleResult(intent);
            if (selectList != null && selectList.size() > 0) {
                // Only the first selected item decides how the whole selection is handled. For
                // example, [a.mp4, b.jpg] sends both paths to compressVideo, while [b.jpg, a.mp4]
                // lists both directly as images. On Android 10 and later getRealPath is used
                // instead of getPath.
                String videoPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? selectList.get(0).getRealPath() : selectList.get(0).getPath();
                final List<String> paths = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    paths.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getRealPath() : media.getPath());
                }
                if (videoPath.endsWith(".mp4")) {
                    ToastUtils.showLongToast("正在处理中....");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Picked videos are compressed like recorded ones, and the copies are
                            // listed, since listed videos are deleted after upload or on leaving.
                            for (String newVideoPath : compressVideo(SnapshotCreateActivity.this, paths)) {
                                mPicList.add(mPicList.size() - 1, "file://" + newVideoPath);
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }).start();
                } else {
                    // Picked images are listed before the add placeholder.
                    for (String path : paths) {
                        mPicList.add(mPicList.size() - 1, "file://" + path);
                    }
                }
            }
        // Redraws at once; for videos this shows the grid before compression ends, and the handler
        // redraws it again afterwards.
        initGridView();
    }

    /**
     * Created on the thread that builds the activity, so it handles messages there. Compression
     * threads post what == 1; the handler then hides the shared HTTP dialog and rebuilds the grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HttpDialogHelper.getInstance().hide();
                initGridView();
            }

        }
    };

    /**
     * @param *file
     * @return
     * @describe:检查文件是否符合发布要求
     */
    private boolean checkFile(String file) {
        // Limits: an mp4 must exist, be at most 104,857,600 bytes and last at most 16,000 ms. So a
        // 15.9 s clip passes even though the message says 15 s. An image must exist and be at most
        // 10,485,760 bytes.
        File checkFile = new File(file);

        if (file.endsWith(".mp4")) {
            if (!checkFile.exists() || checkFile.length() > 1024 * 1024 * 100) {
                ToastUtils.showLongToast("视频文件不能大于100Mb。");
                return false;
            }

            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(file);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMilliSec = Long.parseLong(time);
            if (timeInMilliSec > 1000 * 16) {
                ToastUtils.showLongToast("视频长度不能大于15秒。");
                return false;
            }
        } else {
            OrientationImage.getOrientation(file);
            if (!checkFile.exists() || checkFile.length() > 1024 * 1024 * 10) {
                ToastUtils.showLongToast("单张图片不能大于10Mb。");
                return false;
            }
        }
        return true;
    }

    /**
     * @param *
     * @return
     * @describe:刷新展示图片的GridView
     */
    public void initGridView() {
        // At most MAX_SELECT_COUNT cells are shown. The shown list is a prefix of mPicList, so the
        // grid positions used below index mPicList directly.
        if (mPicList.size() > MAX_SELECT_COUNT - 1) {
            main_gridview.setAdapter(new SnapshotGridViewAdapter(this, mPicList.subList(0, MAX_SELECT_COUNT), R.layout.moment_create_image_item));
        } else {
            main_gridview.setAdapter(new SnapshotGridViewAdapter(this, mPicList, R.layout.moment_create_image_item));
        }
        main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the placeholder opens the multi-select picker; maxSelectNum limits each
                // single pick, not the running total. Video limits are 2 to 16 seconds, with
                // 15-second recording.
                if (mPicList.get(position).startsWith("drawable")) {
                    Callable openGallery = new Callable() {
                        @Override
                        public void call() {
                            PictureSelector.create(SnapshotCreateActivity.this)
                                    .openGallery(PictureMimeType.ofAll())
                                    .theme(R.style.picture_default_style)
                                    .maxSelectNum(MAX_SELECT_COUNT)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .enablePreviewAudio(true)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .compress(true)

                                    .glideOverride(160, 160)
                                    .isGif(false)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .openClickSound(false)
                                    .minimumCompressSize(100)

                                    .scaleEnabled(true)
                                    .videoMaxSecond(16)
                                    .videoMinSecond(2)
                                    .recordVideoSecond(15)
                                    .forResult(REQUEST_CODE_SELECT_IMG);

                        }
                    };
                    initPermission(openGallery);

                } else if (mPicList.get(position).endsWith(".mp4")) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("file", mPicList.get(position));
                    ActivityHelper.showActivity(SnapshotCreateActivity.this, PLVideoViewActivity.class, data);
                } else {
                    Intent intent = new Intent(SnapshotCreateActivity.this, ImagePagerActivity.class);
                    // Every entry except the trailing placeholder is passed to the viewer, videos
                    // included. The tapped position serves as the start index.
                    List<String> urlsList = mPicList.subList(0,mPicList.size()-1);

                    ArrayList<String> imageUrlList = new ArrayList<String>();
                    imageUrlList.addAll(urlsList);
                    intent.putStringArrayListExtra("image_urls", imageUrlList);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_save_path", "/随手拍/");
                    startActivity(intent);
                }
            }
        });

        main_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no click follows it.
                removePicture(position);
                return true;
            }
        });
    }

    @Click(R.id.tv_right_setting)
    public void postMoment() {
        // More than one entry means at least one file is listed besides the placeholder; otherwise
        // only the text is published.
        if (mPicList.size() > 1) {
            UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
                @Override
                public void onSuccess(Response<QiniuTokenResponse> response) {
                    // Stored in the field for updateFileThumb, and also passed into the upload
                    // thread for the main file uploads.
                    SnapshotCreateActivity.this.qiniuToken = response.getResult().getToken();

                    ArrayList<MomentFile> buffer = new ArrayList<>();
                    // 显示上传进度（第几个 / 共几个）
                    uploadProgressDialog = new ProgressDialog(SnapshotCreateActivity.this);
                    // Max is the file count without the placeholder. Each thumbnail success sets
                    // progress to index + 1; with 3 files the bar goes 1, 2, 3 of 3.
                    uploadProgressDialog.setMax(mPicList.size() - 1);
                    uploadProgressDialog.setTitle("文件上传对话框");//设置标题
                    uploadProgressDialog.setIcon(R.mipmap.ic_launcher);//设置图标
                    uploadProgressDialog.setMessage("正在上传第 " + 1 +" 个文件，请等待");//设置内容
                    uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式
                    uploadProgressDialog.setCancelable(false);//设置可否关闭
                    uploadProgressDialog.setProgress(0);//设置进度
                    // The walk starts off the main thread; later steps run inside the upload
                    // completion callbacks.
                    Thread uploadThread = new FileUploadThread(buffer, qiniuToken);
                    uploadThread.start();
                    // The dialog cannot be cancelled. It is dismissed on a thumbnail failure or a
                    // failed create; a successful create finishes the activity instead.
                    uploadProgressDialog.show();
                }
            });
        } else {
            // 如果没有图片和视频的话，直接发布
            createMoment(null);
        }
    }

    /**
     * Uses the app-specific external files directory when storage is mounted, otherwise internal
     * files. The "record" subdirectory is created if it is missing.
     */
    private File getOutputPath() {
        String sdPath = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdPath = SnapshotCreateActivity.this.getExternalFilesDir(null) + "/record";
        } else {
            sdPath = getFilesDir() + "/record";
        }
        File out = new File(sdPath); // 创建目录
        if (!out.exists() || !out.isDirectory()) {
            out.mkdirs();
        }
        return out;
    }

    public void removePicture(final int position) {
        // The placeholder is never removed; any other entry is removed only after the user
        // confirms the dialog.
        if (!mPicList.get(position).startsWith("drawable")) {
            final ImageMessageDialog confirmDialog = new ImageMessageDialog(SnapshotCreateActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
            confirmDialog.setMessage("是否确认删除该视频？");
            confirmDialog.setHasButton(true);
            confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    confirmDialog.dismiss();
                    // Only video copies made by this screen are deleted; picked photos stay.
                    if (mPicList.get(position).endsWith(".mp4")) {
                        deleteSingleFile(mPicList.get(position));
                    }

                    mPicList.remove(position);
                    // Only the adapter is replaced; the listeners set by initGridView stay on the
                    // grid. Because the nine-cell cap is not applied here, all remaining entries
                    // are shown.
                    main_gridview.setAdapter(new SnapshotGridViewAdapter(SnapshotCreateActivity.this, mPicList, R.layout.moment_create_image_item));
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
    }

    /**
     * Receives the full thumbnail URL, base plus key, after a successful upload.
     */
    interface UploadCallback {
        void success(String thumb);
    }

    /**
     * A video supplies a representative frame from MediaMetadataRetriever; an image is read from
     * its path. Both go through Tool.getImageThumb with 200 and 300.
     */
    private void updateFileThumb(String file, UploadCallback callback) {
        Bitmap target;
        if (file.endsWith(".mp4")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file);
            Bitmap temp = retriever.getFrameAtTime();
            target = Tool.getImageThumb(temp,200,300);
        } else {
            target = Tool.getImageThumb(file,200,300);

        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The thumbnail is uploaded as PNG bytes at full quality, so no separate thumbnail file is
        // written.
        target.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The key holds the user id and the current millisecond, so thumbnails go under a per-user
        // "thumb" folder.
        final String key =  "image/snapshot/" + UserCacheManager.getUserId() + "/thumb/" + System.currentTimeMillis();

        MyApplication.uploadManager.put(baos.toByteArray(), key, this.qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String filekey, ResponseInfo info, JSONObject response) {
                // Only a successful upload calls the callback that continues the chain. On failure
                // the dialog closes and the chain ends, so the post is not created.
                if (info.isOK()) {
                    callback.success(qiniuBaseHttp + key);
                } else {
                    uploadProgressDialog.dismiss();
                    ToastUtils.showLongToastSafe("发布随手拍失败，请稍后重试。");
                }
            }
        }, null);
    }

    /**
     * The upload chain is recursive. Each file's thumbnail success callback moves on to index + 1.
     * Reaching the "drawable" placeholder, which is always last, ends the chain and publishes with
     * the collected buffer. The chain advances only when a thumbnail upload reports isOK; a failed
     * one ends it and closes the progress dialog.
     */
    private void uploadFile(List<String> filelist, final int index, final ArrayList<MomentFile> buffer, String token) {
        String currentPath = filelist.get(index);
        if (currentPath.startsWith("drawable")) {
            createMoment(buffer);
            return;
        }
        final MomentFile newFile = new MomentFile();
        String fileUrl = currentPath.substring(7);
        File file = new File(fileUrl);
        Uri uri = Uri.fromFile(file);
        String f = UriToPathUtil.getRealFilePath(this, uri);
        String key = "";
        // Type 2 marks a video and gets an ".mp4" key; type 1 marks an image, whose key has no
        // extension.
        if (f.endsWith(".mp4")) {
            newFile.setType(2);
            key = "image/snapshot/" + UserCacheManager.getUserId() + "/" +  System.currentTimeMillis() + ".mp4";
        } else {
            newFile.setType(1);
            key = "image/snapshot/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis();
        }

        // The main file upload runs on its own thread and the chain does not wait for it. The file
        // URL is recorded from the key straight away, and the thumbnail upload starts alongside.
        Thread upload = new BackgroupUpload(f, key, token);
        upload.start();
        newFile.setFile(qiniuBaseHttp + key);
        updateFileThumb(f, new UploadCallback() {
            @Override
            public void success(String thumb) {
                // Runs inside the thumbnail upload callback; the next entry is handled only after
                // this one's thumbnail has finished.
                uploadProgressDialog.setProgress(index + 1);
                uploadProgressDialog.setMessage("正在上传第 " + (index +1) + " 个文件，请等待");
                newFile.setThumb(thumb);
                buffer.add(newFile);
                uploadFile(filelist, index + 1, buffer, token);
            }
        });

    }

    private void createMoment(ArrayList<MomentFile> momentFiles) {
        // A post needs text or at least one uploaded file. A null list and an empty list are
        // treated the same.
        if (TextUtils.isEmpty(et_moment_content.getText()) && (momentFiles == null || momentFiles.size() == 0)) {
            ToastUtils.showShortToast("请先填写内容或上传文件。");
            return;
        }
        if (isCreating) {
            ToastUtils.showShortToast("正在发布港航圈，请不用重复提交");
            return;
        }

        // Set before the request is sent, so a second tap during the request hits the guard above.
        isCreating = true;
        request.setAnonymous(false);
        // The area comes from the cached user location at the moment of posting.
        request.setArea(UserCacheManager.getUserLocation());
        request.setContent(et_moment_content.getText().toString());

        // Copied into a new list, so the request does not hold the upload buffer itself.
        ArrayList<MomentFile> files = new ArrayList<>();
        if (momentFiles !=null) {
            for (MomentFile item : momentFiles) {
                files.add(item);
            }
        }
        request.setPhotos(files);

        // Handling order: a server error with a message is shown as given; a true result reports
        // success and closes the screen; otherwise a generic failure is shown. Each failure branch
        // dismisses the progress dialog when there is one and clears isCreating.
        SnapshotServiceImpl.createSnapshot(request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response == null) {
                    // A null response closes the progress dialog, if files were uploaded, and
                    // allows another attempt.
                    if (uploadProgressDialog != null) {
                        uploadProgressDialog.dismiss();
                    }
                    isCreating = false;
                    return;
                } else if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                    if (uploadProgressDialog != null) {
                        uploadProgressDialog.dismiss();
                    }
                    isCreating = false;
                    return;
                } else if (response.getResult()) {
                    ToastUtils.showShortToast("发布随手拍成功");
                    finish();
                } else {
                    ToastUtils.showLongToast("发布随手拍失败，请稍后重试。");
                    if (uploadProgressDialog != null) {
                        uploadProgressDialog.dismiss();
                    }
                    isCreating = false;
                }
            }
        });
    }

    /**
     * Uploads one file by path under a key chosen by uploadFile. run only hands the file to the
     * shared upload manager, and the result arrives in the completion callback.
     */
    class BackgroupUpload extends Thread {
        private String key;
        private String file;
        private String token;
        public BackgroupUpload(String file, String key, String token) {
            this.file = file;
            this.key = key;
            this.token = token;
        }

        @Override
        public void run() {
            MyApplication.uploadManager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Each finished mp4 upload deletes its own video copy and advances idets by
                    // one, whatever the upload result was.
                    if (file.endsWith(".mp4")){
                        // 把视频删除
                        deleteSingleFile("file://" + file);
                        Log.e("acbv",(file));
                        Log.e("acbv",(mPicList.get(idets)));
                        idets++;
                    }
                }
            }, null);
            // One event is recorded each time this thread runs, so once per uploaded file, images
            // included.
            new BuriedpointUtils().getBuriedpoint(SnapshotCreateActivity.this,"warningVideo_submit");
        }
    }

    /**
     * Starts the upload walk at index 0 of mPicList with the empty buffer that postMoment created.
     */
    class FileUploadThread extends Thread {
        private ArrayList<MomentFile> buffer;
        private String token;
        public FileUploadThread(ArrayList<MomentFile> buffer, String token) {
            this.buffer = buffer;
            this.token = token;
        }
        @Override
        public void run() {
            // The token passed here is forwarded unchanged to each BackgroupUpload.
            uploadFile(mPicList,  0, buffer, token);
        }
    }

    /**
     * Compresses each input into its own Download subdirectory named by its index, to 960 by 640
     * at 1,300,000 bit rate. Two inputs, for example, go into Download/0 and Download/1. Output
     * paths are returned in input order. A URISyntaxException ends the loop and returns the paths
     * finished so far.
     */
    public List<String> compressVideo(Context context, List<String> paths) {
        List<String> newVideoPath = new ArrayList<String>();
        try {
            for (int i = 0; i < paths.size(); i++) {
                String videoPath = paths.get(i);
                String compressedVideoPath = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + i;
               File file = new File(compressedVideoPath);
                //判断文件夹是否存在，不存在则创建一个
                if(!file.exists()){
                    file.mkdirs();
                }
                // Whatever path SiliCompressor returns is what gets listed, uploaded and later
                // deleted.
                String newVideoPaths = SiliCompressor.with(context)
                        .compressVideo(videoPath, compressedVideoPath, 960, 640, 1300000);
                newVideoPath.add(newVideoPaths);
                Log.e("newVideoPath", newVideoPaths);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return newVideoPath;
    }

    /**
     * 删除单个文件
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        Uri uri = Uri.parse(filePath);
        String scheme = uri.getScheme();
        String dataPath = "";
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            dataPath = uri.getPath();
        }
        File file = new File(dataPath);
        // 如果文件路径所对应的文件存在，则直接删除
        if (file.exists()) {
            // Returns true only when the file existed and was deleted; callers here ignore the
            // result.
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

}
