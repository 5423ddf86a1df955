// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.provider.FilePlugin (not served by any registry).
package io.rong.imkit.widget.provider;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashSet;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.model.FileInfo;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/**
 * "文件": with the storage permissions granted (asked for first when not), opens FileManagerActivity
 * and sends each file it returns under "sendSelectedFiles" as a FileMessage whose type is the
 * file's suffix.
 */
public class FilePlugin implements IPluginModule {

    private static final int REQUEST_FILE = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        // The IMKit plugin shows its own drawable resource here; this stub borrows an Android
        // system icon instead.
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_save);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is a fixed string in this stub, whereas the IMKit plugin reads it from a
        // string resource, so there it follows the app's locale.
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), PERMISSIONS)) {
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), FileManagerActivity.class), REQUEST_FILE, this);
        } else {
            extension.requestPermissionForPluginResult(PERMISSIONS, REQUEST_FILE, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || data == null) {
            return;
        }
        HashSet<FileInfo> files = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
        if (files == null) {
            return;
        }
        for (FileInfo info : files) {
            FileMessage fileMessage = FileMessage.obtain(Uri.parse("file://" + info.getFilePath()));
            if (fileMessage != null) {
                fileMessage.setType(info.getSuffix());
                RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, fileMessage), null, null, null);
            }
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            extension.startActivityForPluginResult(new Intent(fragment.getActivity(), FileManagerActivity.class), REQUEST_FILE, this);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }
}
