/*
 * Lists downloadable documents in a RecyclerView and drives their download, delete and open
 * actions through the Aria download library. localPath maps each row's URL to a file under the
 * external Download folder. A per-row image code picks which controls show: 1 shows the download
 * button, 0 the delete button, and 2 the progress ring and percent. Binding derives the code from
 * whether the file exists and from Aria's task list. Aria's callbacks, delivered to the annotated
 * methods, then write percent and state back into the beans and refresh the list. The constructor
 * registers with Aria, and unRegister undoes it.
 */
package com.dorlarix.yangjiang.adapter;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.material.MaterialActivity;
import com.dorlarix.yangjiang.bean.MaterialBean;
import com.dorlarix.yangjiang.dialog.MaterialDialigOne;
import com.dorlarix.yangjiang.dialog.PersonalDialog;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.CirclePercentView;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder>{

    /**
     * Row beans shown by the adapter; row state such as the image code and percent is written back
     * into them.
     */
    private List<MaterialBean.DataBean.ListBean> dataList = new ArrayList<>();
    private MaterialActivity context;
    /**
     * Parses createTime; the pattern has two spaces between date and time, so only strings in
     * exactly that shape parse.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    /**
     * The last delete-confirmation dialog; the yes handler dismisses it through this field.
     */
    PersonalDialog dialog;
    /**
     * Host callback that receives the URL of a row whose file is on disk.
     */
    getMaterial material;

    /**
     * Registering here lets Aria callbacks reach this adapter from construction on; unRegister
     * must be called to stop them.
     */
    public MaterialAdapter(MaterialActivity context,getMaterial material){
        Aria.download(this).register();
        this.context = context;
        this.material = material;
    }

    /**
     * Stores the given list itself rather than a copy, and does not notify; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void addAllList(List<MaterialBean.DataBean.ListBean> list){
        dataList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_material, null);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Sets the image code to 1 when no file exists at the local path and 0 when it does; a
        // null path from localPath counts as absent.
        for (int i = 0; i < dataList.size(); i++) {
            String path = localPath(dataList.get(position).getUrl());
            if (path == null || !new File(path).exists()){
                dataList.get(i).setImage(1);
            }else {
                dataList.get(i).setImage(0);
            }
        }
        // A task whose key equals this row's URL and whose state is 4 overrides the code with 2
        // and copies in the task's percent, so that download keeps its progress ring across
        // rebinds.
        List<AbsEntity> temps = Aria.download(this).getTotalTaskList();
        if (temps.size()>0){
        for (int i = 0; i < temps.size(); i++) {
            if (temps.get(i).getKey().equals(dataList.get(position).getUrl()) && temps.get(i).getState()==4){
                dataList.get(position).setImage(2);
                dataList.get(position).setPercent(temps.get(i).getPercent());
            }
        }
        }
        holder.tv_info.setText(dataList.get(position).getTitle());
        // A createTime that fails to parse, or is null, is caught and silently ignored, leaving
        // tv_time as it was.
        try{
            Date parse = dateFormat.parse(dataList.get(position).getCreateTime());
            holder.tv_time.setText(parse.toString());
        }catch (Exception e){

        }
        // top is compared with the string "1"; any other value, including null, hides tv_stick.
        if ("1".equals (dataList.get(position).getTop())){
            holder.tv_stick.setVisibility(View.VISIBLE);
        }else {
            holder.tv_stick.setVisibility(View.GONE);
        }

        // Each branch sets all four controls, because recycled holders keep the visibility of
        // their previous row; a code other than 0, 1 or 2 leaves them as they were.
        int isImage = dataList.get(position).isImage();
        if(isImage == 1){
            holder.material_image.setVisibility(View.VISIBLE);
            holder.delete_material_image.setVisibility(View.GONE);
            holder.circpercent.setVisibility(View.GONE);
            holder.tv_percent.setVisibility(View.GONE);
        }else if (isImage == 2){
            holder.material_image.setVisibility(View.GONE);
            holder.delete_material_image.setVisibility(View.GONE);
            holder.circpercent.setVisibility(View.VISIBLE);
            holder.tv_percent.setVisibility(View.VISIBLE);
        }else if (isImage == 0){
            holder.material_image.setVisibility(View.GONE);
            holder.delete_material_image.setVisibility(View.VISIBLE);
            holder.circpercent.setVisibility(View.GONE);
            holder.tv_percent.setVisibility(View.GONE);
        }
        // The percent is pushed to the ring and the text on every bind, whatever the code, so the
        // refresh in setProgress updates the numbers.
        holder.circpercent.setPercentage(dataList.get(position).getPercent());
        holder.tv_percent.setText(String.valueOf(dataList.get(position).getPercent()));
        holder.material_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the document_downLoad event before the path is even checked.
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                buriedpointUtils.getBuriedpoint(context, "document_downLoad");

                String downloadUrl=dataList.get(position).getUrl();
                String path = localPath(downloadUrl);
                // A null path means the URL's key resolved outside the Download folder or
                // canonicalisation failed, so no task is created.
                if (path == null) {
                    ToastUtils.showLongToast("启动下载失败");
                    return;
                }
                // Aria refuses a path whose folder it cannot write to, so the folder is made first.
                new File(path).getParentFile().mkdirs();
                // create returns -1 when Aria cannot build the task. Otherwise the row switches to
                // code 2 and the ring appears at once, without waiting for a rebind.
                long taskId = Aria.download(context)
                        .load(dataList.get(position).getUrl())
                        .setFilePath(path)

                        .create();
                if (taskId!=-1){
                    holder.circpercent.setVisibility(View.VISIBLE);
                    holder.material_image.setVisibility(View.GONE);
                    dataList.get(position).setImage(2);
                }else {
                    ToastUtils.showLongToast("启动下载失败");
                }

            }
        });

        holder.delete_material_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The yes handler either cancels an Aria task for this row's URL or deletes the
                // downloaded file, then rebinds the list.
                dialog = new PersonalDialog(context, R.style.MyDialog,
                        "此操作将删除您设备中 \n已下载的该文件，删除后仍可 \n重新下载，是否继续?");
                dialog.setYesOnclickListener(new PersonalDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // A fresh task list, read again at click time rather than reusing the one
                        // read at bind. A task keyed by this row's URL is cancelled; otherwise the
                        // downloaded file is deleted here.
                        List<AbsEntity> temps=Aria.download(this).getTotalTaskList();
                        boolean cancelled = false;
                        if (temps.size() != 0){
                            for (int i = 0; i < temps.size(); i++) {
                                if (dataList.get(position).getUrl().equals(temps.get(i).getKey())){
                                    Aria.download(AccessController.getContext()).load(temps.get(i).getId()).cancel(true);
                                    cancelled = true;
                                    dataList.get(position).setImage(1);
                                    dialog.dismiss();
                                    notifyDataSetChanged();
                                }
                            }
                        }
                        // With no matching task, the file at this row's path is deleted. The
                        // dialog closes and the list rebinds only if a file existed; rebinding
                        // then recomputes the code as 1 because the file is gone.
                        if (!cancelled) {
                            for (int i = 0; i < dataList.size(); i++) {
                                String downloadUrl=dataList.get(position).getUrl();
                                String path = localPath(downloadUrl);
                                if (path == null) {
                                    continue;
                                }
                                File file=new File(path);
                                if (file.exists()){
                                    file.delete();
                                    dialog.dismiss();
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                dialog.show();
            }
        });

        // Tapping the row body hands the URL to the host only when the file is on disk; otherwise
        // a toast is shown.
        holder.rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String downloadUrl=dataList.get(position).getUrl();
                String path = localPath(downloadUrl);
                if (path != null && new File(path).exists()){
                    material.onDownload(downloadUrl);
                }else {
                    ToastUtils.showLongToast("请先下载文件");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private static String localPath(String url) {
        String commonKey = url.substring(url.indexOf("file"));
        File base = new File(Environment.getExternalStorageDirectory(), "Download");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (!new File(base, commonKey).getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return Environment.getExternalStorageDirectory() + "/Download/" + commonKey;
    }

    /**
     * Looks up the row's views once per holder so that binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_info, tv_time, tv_percent,tv_stick;
        private RelativeLayout rl_bg;
        private ImageView material_image, delete_material_image;
        private CirclePercentView circpercent;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_info = view.findViewById(R.id.tv_info);
            tv_time = view.findViewById(R.id.tv_time);
            tv_stick = view.findViewById(R.id.tv_stick);
            material_image = view.findViewById(R.id.material_image);
            delete_material_image = view.findViewById(R.id.delete_material_image);
            circpercent = view.findViewById(R.id.circpercent);
            tv_percent = view.findViewById(R.id.tv_percent);
            rl_bg = view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Implemented by the host to open a downloaded file, given the row's URL.
     */
    public interface getMaterial{
        void onDownload(String downLoadUrl);
    }

    //等待
    @Download.onWait
    void onWait(DownloadTask task) {
        Log.d("ConversationFragment", "wait ==> " + task.getDownloadEntity().getFileName());
    }

    //加载
    @Download.onPre
    protected void onPre(DownloadTask task) {
        Log.d("ConversationFragment", "onPre");
    }

    //启动
    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        Log.d("ConversationFragment", "onStart");
    }

    //进度
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        Log.e("running789", task.getPercent() + "running" + task.getKey());
        // Copies the task's percent into every row whose URL equals the task key.
        setProgress(task.getEntity());
    }

    //恢复
    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        Log.d("ConversationFragment", "resume");
    }

    //停止
    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        Log.d("ConversationFragment", "stop");
    }

    //取消
    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        Log.d("ConversationFragment", "cancel");
        cancel(task.getKey());
    }

    //失败
    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        Log.d("ConversationFragment", "fail");
        if (task != null && task.getEntity() == null) {
        }
    }

    //完成
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        // Keeps the finished entity in the field below, then lets updateState act on its state.
        entity=task.getEntity();
        updateState(task.getEntity());
    }
    /**
     * Entity of the most recently completed task; only taskComplete writes it.
     */
    AbsEntity entity;
    /**
     * The owner must call this to undo the registration made in the constructor.
     */
    void unRegister() {
        //注销下载回调
        Aria.download(this).unRegister();
    }
    void cancel(String key) {
    }

    void stop() {
    }

    /**
     * Synchronized on the adapter together with updateState, so a percent write and a state write
     * never interleave. It notifies once per matching row, so duplicate URLs cause several full
     * refreshes.
     */
    public synchronized void setProgress(final AbsEntity entity){
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(entity.getKey(), dataList.get(i).getUrl())){
                dataList.get(i).setPercent(entity.getPercent());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only when the entity's state is 1; any other state is ignored. Each row whose URL
     * matches the key gets code 0, a success dialog and a full refresh.
     */
    public synchronized void updateState(AbsEntity entiy) {
        if (entiy.getState() == 1) {
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.equals(entiy.getKey(), dataList.get(i).getUrl())){
                    dataList.get(i).setImage(0);
                    MaterialDialigOne dialigOne = new MaterialDialigOne(context, R.style.MyDialog,
                            "下载成功");
                    dialigOne.show();

                    // Closes the dialog after a 2000 ms sleep on a separate thread; if the sleep
                    // is interrupted, the dialog stays open.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(2000);
                                dialigOne.dismiss();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    notifyDataSetChanged();
                }
            }
        }
    }
}
