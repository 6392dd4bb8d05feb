/*
 * Stand-in for Aria's DownloadTask: downloads its URL over HTTP on its own thread into the file
 * path, measures the speed once a second (running) and over the whole transfer (complete), and
 * hands each to the registered listeners on the main thread. getConvertSpeed() gives the speed as
 * "<n>kb/s" below 1 MB/s and "<n>mb/s" above (1 kb = 1024 bytes).
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class DownloadTask implements Runnable {

    private static final long INTERVAL_NANOS = 1000_000_000L;

    private final String key;
    private final String filePath;
    private final Map<String, DownloadTask> running;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    // Set on the main thread just before the listeners are called.
    private String convertSpeed = "0kb/s";

    DownloadTask(String key, String filePath, Map<String, DownloadTask> running) {
        this.key = key;
        this.filePath = filePath;
        this.running = running;
    }

    public String getKey() {
        return key;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(key).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                long start = System.nanoTime();
                long mark = start;
                long sinceMark = 0;
                long total = 0;
                int len;
                while (!cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sinceMark += len;
                    total += len;
                    long now = System.nanoTime();
                    if (now - mark >= INTERVAL_NANOS) {
                        post(convert(sinceMark, now - mark), false);
                        mark = now;
                        sinceMark = 0;
                    }
                }
                if (!cancelled) {
                    post(convert(total, Math.max(1, System.nanoTime() - start)), true);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // A failed download reports nothing: the listeners get no speed from it.
        } finally {
            running.remove(key, this);
            if (cancelled) {
                new File(filePath).delete();
            }
        }
    }

    private static String convert(long bytes, long nanos) {
        double perSecond = bytes * 1e9 / nanos;
        if (perSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fmb/s", perSecond / (1024 * 1024));
        }
        return String.format(Locale.US, "%.2fkb/s", perSecond / 1024);
    }

    private void post(final String speed, final boolean complete) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                convertSpeed = speed;
                DownloadReceiver.dispatch(DownloadTask.this, complete);
            }
        });
    }
}
