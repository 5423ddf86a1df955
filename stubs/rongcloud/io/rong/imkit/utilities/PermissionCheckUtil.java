// Stand-in for RongCloud IMKit 2.x io.rong.imkit.utilities.PermissionCheckUtil (not served by any registry).
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for the plug-ins.
 */
public class PermissionCheckUtil {

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A message naming the permissions that were not granted.
     */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
            if (permissions[i].contains("STORAGE")) {
                name = "存储";
            } else if (permissions[i].contains("CAMERA")) {
                name = "相机";
            }
            if (names.indexOf(name) < 0) {
                names.append(names.length() == 0 ? "" : "、").append(name);
            }
        }
        return "请在设置中打开以下权限：" + names;
    }
}
