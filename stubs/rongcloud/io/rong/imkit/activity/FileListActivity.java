// Stand-in for RongCloud IMKit 2.x io.rong.imkit.activity.FileListActivity (not served by any registry).
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.FileInfo;

/**
 * Browses the folder given by the "rootDir" extra (the external storage when absent): folders
 * first, then files, by name; a tap on a folder opens it, a tap on a file marks or unmarks it, and
 * back goes up until the root folder. "发送" returns the marked files as a HashSet&lt;FileInfo&gt;
 * under "selectedFiles". The extras rootDirType, fileFilterType and fileTraverseType are accepted
 * and not used: every file that is not hidden is listed.
 */
public class FileListActivity extends Activity {

    private File rootDir;
    private File currentDir;
    private final List<FileInfo> entries = new ArrayList<>();
    private final Map<String, FileInfo> selected = new LinkedHashMap<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String root = getIntent().getStringExtra("rootDir");
        rootDir = new File(root != null ? root : Environment.getExternalStorageDirectory().getPath());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(padding, padding, padding, padding);
        layout.addView(pathView);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setText("没有文件");
        empty.setPadding(padding, padding, padding, padding);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(empty);
        listView.setEmptyView(empty);
        sendButton = new Button(this);
        layout.addView(sendButton);
        setContentView(layout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo info = entries.get(position);
                if (info.isDirectory()) {
                    show(new File(info.getFilePath()));
                } else if (selected.containsKey(info.getFilePath())) {
                    selected.remove(info.getFilePath());
                    show(currentDir);
                } else {
                    selected.put(info.getFilePath(), info);
                    show(currentDir);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("selectedFiles", new HashSet<>(selected.values()));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        show(rootDir);
    }

    @Override
    public void onBackPressed() {
        File parent = currentDir.getParentFile();
        if (!currentDir.equals(rootDir) && parent != null) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }

    private void show(File dir) {
        currentDir = dir;
        pathView.setText(dir.getPath());
        entries.clear();
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        List<String> labels = new ArrayList<>();
        for (File file : list) {
            if (file.isHidden()) {
                continue;
            }
            FileInfo info = new FileInfo();
            info.setFileName(file.getName());
            info.setFilePath(file.getPath());
            info.setDirectory(file.isDirectory());
            info.setFileSize(file.isDirectory() ? 0 : file.length());
            int dot = file.getName().lastIndexOf('.');
            info.setSuffix(dot >= 0 ? file.getName().substring(dot + 1) : "");
            entries.add(info);
            if (info.isDirectory()) {
                labels.add("[文件夹] " + info.getFileName());
            } else {
                String mark = selected.containsKey(info.getFilePath()) ? "✔ " : "";
                labels.add(mark + info.getFileName() + "  (" + sizeText(info.getFileSize()) + ")");
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        sendButton.setText("发送(" + selected.size() + ")");
        sendButton.setEnabled(!selected.isEmpty());
    }

    private static String sizeText(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(java.util.Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }
}
