/*
 * Lets the user pick files with the IM kit's FileListActivity and hands the chosen set back to
 * whoever started this screen. Each of the two clickable rows opens the file list at a different
 * folder under request code 730. onActivityResult copies the returned selection into the extra
 * sendSelectedFiles and finishes with RESULT_OK.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import io.rong.imkit.activity.FileListActivity;
import io.rong.imkit.model.FileInfo;

import java.util.HashSet;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.im_file_manager_activity)
public class MyFileManagerActivity extends BaseActivity {

    private String mSDCardPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        // Set here rather than in onCreate. selectRootPath reads it, so the rootDir extra would be
        // null if a click arrived before initData had run.
        mSDCardPath = Environment.getExternalStorageDirectory().toString();
    }

    @Override
    public void initView() {
    }

    @Click(R.id.lin_root)
    void selectRootPath() {
        Intent intent = new Intent(MyFileManagerActivity.this, FileListActivity.class);
        intent.putExtra("rootDirType", 101);
        intent.putExtra("fileFilterType", 6);
        intent.putExtra("fileTraverseType", 201);
        intent.putExtra("rootDir", mSDCardPath);
        startActivityForResult(intent, 730);
    }

    @Click(R.id.lin_pilot)
    void selectPilotPath() {
        Intent intent = new Intent(MyFileManagerActivity.this, FileListActivity.class);
        intent.putExtra("rootDirType", 101);
        intent.putExtra("fileFilterType", 6);
        intent.putExtra("fileTraverseType", 201);
        // Same launch as selectRootPath, except that the root is a fixed subfolder of external
        // storage instead of its top level.
        intent.putExtra("rootDir", Environment.getExternalStorageDirectory().toString() + "/智慧港航");
        startActivityForResult(intent, 730);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result for request code 730 is forwarded. With no data, nothing is set
        // and this screen stays open. resultCode is never examined.
        if (requestCode == 730) {
            if (data != null) {
                HashSet<FileInfo> fileList = (HashSet<FileInfo>) data.getSerializableExtra("selectedFiles");
                Intent intent = new Intent();
                // sendSelectedFiles is the key that MyFilePlugin reads when this activity returns.
                intent.putExtra("sendSelectedFiles", fileList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        }
    }
}
