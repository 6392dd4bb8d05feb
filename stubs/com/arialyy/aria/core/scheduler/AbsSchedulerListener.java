/*
 * Stand-in for Aria's AbsSchedulerListener: the base of the generated $$DownloadListenerProxy
 * classes, which DownloadReceiver registers and calls on the main thread.
 */
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void setListener(Object obj) {
    }
}
