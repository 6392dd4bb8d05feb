/*
 * Stand-in for the Aria download library (com.arialyy.aria), in the API that the app calls; its
 * served release has other class names. Aria.download(obj) hands out the receiver that registers
 * obj's generated $$DownloadListenerProxy and loads URLs; the download itself is a real HTTP
 * download, see DownloadTask.
 */
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    // The downloads here need no process-wide setup.
    public static void init(Context context) {
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
