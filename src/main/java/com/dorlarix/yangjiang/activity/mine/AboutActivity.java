/*
 * The About screen shows the installed version name and records an "about_show" event. It offers
 * back navigation, an update check, a version-notes screen and a hidden build number. The
 * build-number toast appears on every third long press of the QR image. afterViews() runs once the
 * views are bound.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.UpdateAppUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_yp)
public class AboutActivity extends BaseActivity {
    @ViewById
    TextView version;
    @ViewById
    ImageView img_back;


    /**
     * One tracker instance is shared by afterViews() and checkUpdate().
     */
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @AfterViews
    public void afterViews() {
        version.setText(getVerName(getApplicationContext()));

        buriedpointUtils.getBuriedpoint(this, "about_show");
    }

    @Click(R.id.img_back)
    public void onBack() {
        finish();
    }

    /**
     * Counts long presses for this activity instance and goes back to 0 each time the toast shows.
     */
    private int clickCount = 0;

    @LongClick(R.id.img_qrcode)
    public void showBuild() {
        clickCount++;
        // For example, the first and second presses do nothing, and the third shows the build
        // number and resets the count. The sixth press then shows it again.
        if (clickCount >= 3) {
            ToastUtils.showLongToastSafe("版本build号：" + getVerCode(getApplicationContext()));
            clickCount = 0;
        }
    }

    @Click(R.id.jianchagengxin)
    public void checkUpdate() {
        // Passes the current version code, as a string, to the update checker and then records the
        // click.
        new UpdateAppUtils(this, true).checkUpdate(String.valueOf(UpdateAppUtils.getVerCode(this)));
        buriedpointUtils.getBuriedpoint(this, "about_checkUpdate");
    }

    @Click(R.id.banbenjieshao)
    public void banbenjieshao() {
        ActivityHelper.showActivity(this, VersionActivity_.class);
    }

    @Click(R.id.submit)
    void submit() {
    }

    //获取版本号
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to a fixed "unknown version" label when the package cannot be found.
            verName = "未知版本";
        }
        return verName;
    }

    private String getVerCode(Context context) {
        // Stays 0 if the lookup fails, so the toast then shows "0".
        int verCode = 0;
        try {
            verCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(verCode);
    }
}
