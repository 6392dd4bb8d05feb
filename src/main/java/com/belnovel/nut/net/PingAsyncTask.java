/*
 * Runs one ping of a URL on a background thread and reports the result in several ways. It posts a
 * started event, writes the delay and shake strings into whichever of an app or server entity was
 * set, and hands them to the listener. It then publishes progress so that, on the UI thread, the
 * listener refreshes the view and a finished event is posted. Entities must be set through the
 * setters before execute, because doInBackground reads them. On any failure the listener gets two
 * empty strings instead.
 */
package com.belnovel.nut.net;

import android.os.AsyncTask;
import android.util.Log;

import com.belnovel.nut.event.PingFinishedEvent;
import com.belnovel.nut.event.PingStartedEvent;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.ServerEntity;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class PingAsyncTask extends AsyncTask<Void, Integer, Void> {
    private ServerEntity serverEntity;
    private AppEntity appEntity;
    private OnTaskFinish listner;
    private String TAGS  = "PingAsyncTask";
    private String url;
    public PingAsyncTask(OnTaskFinish listner,String url) {
        this.listner = listner;
        this.url = url;
    }

    protected Void doInBackground(Void... params) {
        try {
            EventBus.getDefault().post(new PingStartedEvent());
            String strPing = Ping.ping(url);
            // A null ping result counts as a failure, like an exception.
            if (strPing == null) {
                throw new IOException("ping " + url + " got no result");
            }
            // The shake value is read from a static field of Ping after the call, not returned by
            // it, so it holds whatever that call left there.
            String strShake = Ping.pingShake;
            if (null != appEntity) {
                appEntity.setApplag(strPing);
                appEntity.setAppShake(strShake);
            }

            if (null != serverEntity) {
                serverEntity.setDelay(strPing);
            }

            // This call runs on the worker thread, so the listener must not touch views here. If
            // it throws, the catch below calls it a second time with empty strings.
            listner.onTaskfinished(strPing, strShake);


        }
        catch (Exception e) {
            Log.v(TAGS, "" + e.getMessage());
            // Every failure path, including the null result thrown above, reports "" for both
            // values, so listeners cannot tell an error from an empty measurement.
            listner.onTaskfinished("", "");
        }

        // Progress 100 moves the view refresh onto the UI thread via onProgressUpdate, which also
        // posts the finished event.
        publishProgress(100);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        Log.v(TAGS, "onProgressUpdate progress = " + progress);
        // Each entity that is set triggers its own refresh, so with both set the listener's
        // onUpdateView runs twice.
        if (null != appEntity) {
            listner.onUpdateView();
        }

        if (null != serverEntity) {
            listner.onUpdateView();
        }

        EventBus.getDefault().post(new PingFinishedEvent());
    }

    protected void onPostExecute(Void... result) {
        EventBus.getDefault().post(new PingFinishedEvent());
    }

    /**
     * onTaskfinished is invoked from the background thread and onUpdateView from the UI thread.
     */
    public interface OnTaskFinish{
        void onTaskfinished(String strPing, String strShake);
        void onUpdateView();
    }

    public ServerEntity getServerEntity() {
        return serverEntity;
    }

    public void setServerEntity(ServerEntity serverEntity) {
        this.serverEntity = serverEntity;

    }

    public AppEntity getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(AppEntity appEntity) {
        this.appEntity = appEntity;
    }
}
