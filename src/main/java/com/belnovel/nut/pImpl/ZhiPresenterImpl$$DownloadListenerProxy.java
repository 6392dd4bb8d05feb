/*
 * Forwards Aria download scheduler callbacks to a ZhiPresenterImpl: running events go to its
 * running method and completion events to onTaskComplete. Both callbacks dereference obj, so
 * setListener has to supply the target before any event arrives.
 */
package com.belnovel.nut.pImpl;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ZhiPresenterImpl$$DownloadListenerProxy
    extends AbsSchedulerListener<DownloadTask, AbsNormalEntity>
{
  private ZhiPresenterImpl obj;

  /**
   * Optional per-event key filter: when a set is stored under an event name, only tasks whose key
   * is in it are forwarded, and with no set every task is forwarded.
   */
  private Map<String, Set<String>> keyMapping = new HashMap<>();

  @Override public void onTaskRunning(DownloadTask task) {
    Set<String> set = keyMapping.get("running");
    if (set != null) {
      if (set.contains(task.getKey())) {
        obj.running(task);
      }
    } else {
      obj.running(task);
    }
  }

  @Override public void onTaskComplete(DownloadTask task) {
    Set<String> set = keyMapping.get("onTaskComplete");
    if (set != null) {
      if (set.contains(task.getKey())) {
        obj.onTaskComplete(task);
      }
    } else {
      obj.onTaskComplete(task);
    }
  }

  @Override public void setListener(Object obj) {
    this.obj = (ZhiPresenterImpl) obj;
  }
}
