/*
 * Login entry screen that loops a background video and asks for fine location, starting
 * LocationUtil once it is granted. If a token and user id are cached, it jumps straight to
 * MainActivity_ and closes. Phone and password login open their first steps only while the
 * agreement flag isType is on; WeChat login sends an auth request through MyApplication.mWxApi.
 * The license and privacy links open ProtocolActivity_ with type "1" or "2", and five quick taps
 * on caidan cycle the stored server setting. initData pushes a JPush alias through mHandler, and
 * mAliasCallback re-posts it on a timeout code.
 */
package com.dorlarix.yangjiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.liys.doubleclicklibrary.ViewDoubleHelper;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.login.PasswordLoginFirstActivity_;
import com.dorlarix.yangjiang.activity.login.PhoneLoginFirstActivity_;
import com.dorlarix.yangjiang.activity.login.ProtocolActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.LocationUtil;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Set in begin; weak so the static field does not keep a finished activity alive.
     */
    public static WeakReference<LoginActivity> weak;

    @ViewById
    Button bt_password_login;

    @ViewById
    TextView bt_phone_login, bt_wx_login;

    @ViewById
    ImageView caidan;
    /**
     * Tap counter for caidan; written on the UI thread and by each Timer's background thread.
     */
    int i=0;

    @Click(R.id.caidan)
    void caidan() {
        i++;
        // On the fifth tap the stored server moves one step through the cycle empty, SERVER,
        // "dev", empty, and the count restarts. For example, from "dev" it stores "" and zeroes i.
        if(i>=5){
            if("".equals(UserCacheManager.getServer())){
                UserCacheManager.setServer(SERVER);
                ToastUtils.showLongToast("已经切换测试");
                i=0;
            }else if(SERVER.equals(UserCacheManager.getServer())){
                UserCacheManager.setServer("dev");
                ToastUtils.showLongToast("已经切换开发");
                i=0;
            }else{
                UserCacheManager.setServer("");
                ToastUtils.showLongToast("已经切换正式");
                i=0;

            }
        }
        // Each tap schedules its own one-shot reset 1000 ms later, so five taps count only if they
        // land within one second of the first. Each tap also creates a new Timer with its own
        // thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                i=0;
            }
        };
        Timer timer = new Timer();
        //设置延时1秒
        timer.schedule(task, 1000);
    }

    @ViewById(R.id.videoView)
    VideoView videoview;

    @ViewById
    LinearLayout queren;

    @ViewById
    ImageView queren_image;

    /**
     * true means the agreement is ticked. It starts ticked, getAgreement flips it, and the phone
     * and password buttons stop with a toast while it is false.
     */
    private boolean isType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Click(R.id.bt_wx_login)
    public void wxLogin() {
        // Without the WeChat client only a toast appears and no request is sent.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string travels with the auth request so the reply can be matched to it.
            req.state = "diandi_wx_login";
            MyApplication.mWxApi.sendReq(req);
        }
    }

    /**
     * Public mutable static; caidan both stores and compares against it, so changing it changes
     * which value the tap cycle recognises.
     */
    public static String SERVER = "TEST";

    @Override
    public void initView() {

        // On API 19 and up the status bar is made translucent so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Log.e("txl_", UserCacheManager.getToken() + "+getToken");
        Log.e("txl_", UserCacheManager.getUserId() + "+getUserId");
        // A cached token and user id together count as logged in. The card view preference
        // is read under the key "<userId>_cardview" before this screen finishes.
        if (!UserCacheManager.getToken().isEmpty() && !UserCacheManager.getUserId().isEmpty()) {
            Intent scanBrandIntent = new Intent(LoginActivity.this, MainActivity_.class);
            startActivity(scanBrandIntent);
            UserCacheManager.setCardView(SpUtils.get(this, UserCacheManager.getUserId() + "_cardview", "").toString());
            finish();
            // Called right after finish so the slide animation applies to this exit.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }
    }

    @Override
    public void initData() {
        // Goes through mHandler rather than calling JPush directly, so the first attempt and the
        // timeout retries share one path.
        setAlias("");
    }

    @Click(R.id.queren)
    void getAgreement() {
        if (isType) {
            // Each tap flips isType and has Glide swap the image shown in queren_image.
            Glide.with(this).load(R.mipmap.weixuan).into(queren_image);
            isType = false;
        } else {
            Glide.with(this).load(R.mipmap.xuanzhong).into(queren_image);
            isType = true;
        }
    }

    @AfterViews
    void begin() {
        LoginActivity.weak = new WeakReference<>(this);
        // The URI string is built once and captured by the completion listener below, which
        // reloads the same video.
        String uri = Uri.parse("android.resource://" + getPackageName() + "/2131755008").toString();
        videoview.setVideoPath(uri);
        videoview.start();
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts and loops once prepared; the completion listener also reloads
                // the path and restarts if playback ends.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.setVideoPath(uri);
                videoview.start();

            }
        });

        ViewDoubleHelper.cancelHookView(R.id.caidan);
        // Runs last in begin, after the video has been set up.
        initPermissio();
    }

    @Click(R.id.bt_phone_login)
    void startPhoneLogin() {
        if (!isType) {
            ToastUtils.showLongToast("请勾选用户协议及隐私条款后选择登录方式");
            return;
        }
        // This check matches the one in startPasswordLogin; both refuse to open a login step while
        // isType is false.
        ActivityHelper.showActivity(this, PhoneLoginFirstActivity_.class);
    }

    @Click(R.id.bt_password_login)
    void startPasswordLogin() {
        if (!isType) {
            ToastUtils.showLongToast("请勾选用户协议及隐私条款后选择登录方式");
            return;
        }
        ActivityHelper.showActivity(this, PasswordLoginFirstActivity_.class);
    }

    @Click(R.id.tv_license)
    void tv_license() {
        Map<String, String> map = new HashMap<>();
        // The "type" value selects the document for ProtocolActivity_; the license uses "1" and
        // onPrivacy uses "2".
        map.put("type", "1");
        ActivityHelper.showActivity(this, ProtocolActivity_.class, map);
    }

    @Click(R.id.privacy)
    void onPrivacy() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        ActivityHelper.showActivity(this, ProtocolActivity_.class, map);
    }

    private static final int MSG_SET_ALIAS = 1001;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    // 超时，60秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
            }

        }
    };

    /**
     * Built with the no-argument constructor during field initialisation, so it runs messages on
     * the looper of the thread that constructs the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj carries the alias string and the tags are passed as null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * 设置极光推送别名
     *
     * @param alias 别名
     */
    private void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    List<String> mPermissionList = new ArrayList<>();
    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    private final int mRequestCode = 111;

    private void initPermissio() {
        mPermissionList.clear();
        // Only the single entry in permissions is checked; mPermissionList collects the ones not
        // yet granted.
        if (ContextCompat.checkSelfPermission(this, permissions[0])
                != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(permissions[0]);
        }
        if (mPermissionList.size() > 0) {
            // Asks for the whole permissions array; with one entry this is the same as the missing
            // list. The answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            new LocationUtil(LoginActivity.this).initLocation();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        boolean hasPermissionDismiss = false;//有权限没有通过
        // Results for other request codes only reach super.
        if (mRequestCode == requestCode) {
            for (int i = 0; i < paramArrayOfInt.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED. Any denied entry shows a toast and
                // location does not start; an empty result array has no denied entry, so location
                // starts.
                if (paramArrayOfInt[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                ToastUtils.showLongToast("请允许权限");
                //如果全部授权了
            } else {
                new LocationUtil(LoginActivity.this).initLocation();
            }
        }
    }

    public static void finishActivity() {
        // Does nothing if begin never ran or the activity has already been collected.
        if (LoginActivity.weak != null && LoginActivity.weak.get() != null) {
            LoginActivity.weak.get().finish();
        }
    }
}
