/*
 * Stand-in for Aria's download receiver: registers an object's $$DownloadListenerProxy (the class
 * named after the object's class) and starts or cancels downloads by URL through DownloadTarget.
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadReceiver {

    // Touched on the main thread only.
    private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> LISTENERS =
            new LinkedHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy");
            AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy =
                    (AbsSchedulerListener<DownloadTask, AbsNormalEntity>) proxyClass.newInstance();
            proxy.setListener(obj);
            LISTENERS.put(obj, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener proxy for " + obj.getClass(), e);
        }
    }

    public void unRegister() {
        LISTENERS.remove(obj);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    static void dispatch(DownloadTask task, boolean complete) {
        for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy : new ArrayList<>(LISTENERS.values())) {
            if (complete) {
                proxy.onTaskComplete(task);
            } else {
                proxy.onTaskRunning(task);
            }
        }
    }
}
