/*
 * Forwards each Aria download event for a DownloadTask to the matching method of a
 * MaterialAdapter. For example, progress goes to running and completion goes to taskComplete.
 * setListener must run before any event arrives, because every callback dereferences obj. The
 * exception given to onTaskFail is not passed on; only the task is.
 */
package com.dorlarix.yangjiang.adapter;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MaterialAdapter$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private MaterialAdapter obj;

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  @Override
  public void setListener(Object o) {
    // The cast is unchecked, so anything other than a MaterialAdapter throws ClassCastException
    // here.
    obj = (MaterialAdapter) o;
  }
}
