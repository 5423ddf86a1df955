// Stand-in for RongCloud IMKit 2.x io.rong.imkit.activity.FileManagerActivity (not served by any registry).
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import io.rong.imkit.model.FileInfo;

/**
 * "选择文件": offers the phone storage and its download folder. A choice opens FileListActivity on
 * that folder; the files chosen there ("selectedFiles") are returned to the caller as a
 * HashSet&lt;FileInfo&gt; under "sendSelectedFiles".
 */
public class FileManagerActivity extends Activity {

    private static final int REQUEST_FILE_LIST = 730;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择文件");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        root.addView(entry("手机存储", Environment.getExternalStorageDirectory().getPath(), padding));
        root.addView(entry("下载", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), padding));
        setContentView(root);
    }

    private View entry(String name, final String rootDir, int padding) {
        TextView entry = new TextView(this);
        entry.setText(name);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FileManagerActivity.this, FileListActivity.class);
                intent.putExtra("rootDir", rootDir);
                startActivityForResult(intent, REQUEST_FILE_LIST);
            }
        });
        return entry;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_LIST && resultCode == RESULT_OK && data != null) {
            HashSet<FileInfo> files = (HashSet<FileInfo>) data.getSerializableExtra("selectedFiles");
            Intent result = new Intent();
            result.putExtra("sendSelectedFiles", files);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
