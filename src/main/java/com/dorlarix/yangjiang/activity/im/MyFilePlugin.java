/*
 * Replaces the IM kit's file plugin so that the chat input's file button opens
 * MyFileManagerActivity_ and sends each returned file as a file message. A click records the
 * conversation and then either launches the picker under REQUEST_FILE or asks for storage
 * permissions first. onRequestPermissionResult launches the picker once the permissions are
 * granted. onActivityResult turns the selected set into FileMessages addressed to the recorded
 * conversation.
 */
package com.dorlarix.yangjiang.activity.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorlarix.yangjiang.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.FileInfo;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.HashSet;

public class MyFilePlugin extends FilePlugin {

    private static final String TAG = "FileInputProvider";
    private static final int REQUEST_FILE = 100;
    /**
     * Filled in by onClick and read by onActivityResult, so messages go to the conversation whose
     * button was pressed last.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_files_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();


        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both read and write storage permissions must be held before the picker opens.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            Intent intent = new Intent(currentFragment.getActivity(), MyFileManagerActivity_.class);
            // Launching through the extension routes the result back to this plugin's
            // onActivityResult.
            extension.startActivityForPluginResult(intent, REQUEST_FILE, this);
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. MyFileManagerActivity returns data only when a selection came
        // back from the file list.
        if (requestCode == REQUEST_FILE && data != null) {
            HashSet<FileInfo> fileList = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
            for (FileInfo info : fileList) {
                FileMessage fileMessage = FileMessage.obtain(Uri.parse("file://" + info.getFilePath()));
                if (fileMessage != null) {
                    fileMessage.setType(info.getSuffix());
                    Message message = Message.obtain(targetId, conversationType, fileMessage);
                    // Sends with no push content, no push data and no callback, so the success or
                    // failure of each upload is not observed here.
                    RongIM.getInstance().sendMediaMessage(message, (String) null, (String) null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            }
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permissions again rather than inspecting grantResults directly. grantResults
        // is used only to build the failure message.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            extension.startActivityForPluginResult(new Intent(fragment.getActivity(), MyFileManagerActivity_.class), REQUEST_FILE, this);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        // Returns true for every request code, whether it launched the picker or showed the alert.
        return true;
    }
}
