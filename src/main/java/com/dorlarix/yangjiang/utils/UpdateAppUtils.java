package com.dorlarix.yangjiang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorlarix.yangjiang.httpinterface.AppVersionResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;

/**
 * App update check: asks the user service for the latest version and, when its version code is
 * higher than the installed one, offers to open the download URL. With showResult set (the About
 * screen) the "no update" and failure outcomes are also shown as toasts; the automatic check at
 * start-up stays silent.
 */
public class UpdateAppUtils {

    private Context context;
    private boolean showResult;

    public UpdateAppUtils(Context context, boolean showResult) {
        this.context = context;
        this.showResult = showResult;
    }

    /**
     * The installed version code, or 0 when the package lookup fails.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * GET versions with the installed version code as "current".
     */
    public void checkUpdate(String versionCode) {
        UserServiceImpl.getVersion(versionCode, response -> {
            if (response == null) {
                if (showResult) {
                    ToastUtils.showLongToast("检查更新失败，请稍后重试");
                }
                return;
            }
            AppVersionResponse version = response.getResult();
            if (version == null || version.getVersionCode() <= getVerCode(context)) {
                if (showResult) {
                    ToastUtils.showLongToast("当前已是最新版本");
                }
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + version.getVersionName())
                    .setMessage(version.getDescription())
                    .setPositiveButton("立即更新", (dialog, which) ->
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()))))
                    .setNegativeButton("以后再说", null)
                    .show();
        });
    }
}
