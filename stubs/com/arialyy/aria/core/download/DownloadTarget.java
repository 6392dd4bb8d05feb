/*
 * Stand-in for Aria's download target: one URL, the file it is saved to, start and cancel. Running
 * tasks are kept by URL so that a later load(url).cancel() stops them.
 */
package com.arialyy.aria.core.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTarget {

    private static final Map<String, DownloadTask> RUNNING = new ConcurrentHashMap<>();

    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void start() {
        DownloadTask task = new DownloadTask(url, filePath, RUNNING);
        RUNNING.put(url, task);
        new Thread(task, "aria-download").start();
    }

    public void cancel() {
        DownloadTask task = RUNNING.remove(url);
        if (task != null) {
            task.cancel();
        }
    }
}
