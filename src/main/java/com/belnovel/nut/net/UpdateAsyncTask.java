/*
 * Downloads a configuration text with a GET to the URL passed as the first execute argument and
 * collects its lines in a buffer. On the UI thread it parses that text, and when the downloaded
 * version is not older than the current default, it makes it the default and stores the raw text
 * in preferences. Failures return a RetValue of false with a user-facing message, and connection
 * errors get a different message from all other errors. The buffer is an instance field filled in
 * doInBackground and read in onPostExecute, so one instance should be executed only once.
 */
package com.belnovel.nut.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.helper.FileHelper;
import com.belnovel.nut.helper.SpHelper;
import com.belnovel.nut.model.ConfigEntity;
import com.belnovel.nut.model.RetValue;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAsyncTask extends AsyncTask<String, Integer, RetValue> {



    private URL url;

    private InputStream is = null;
    private FileOutputStream fos = null;

    private final String saveFileName = "sp.conf";

    /**
     * readLine drops line terminators, so the lines are joined with no separator: "a\nb" arrives
     * as "ab". The parser in onPostExecute receives that joined text.
     */
    private StringBuilder sb = new StringBuilder();
    private Context context;


    private String TAG = "UpdateAsyncTask: ";


    public UpdateAsyncTask(Context context,String url) {
        super();
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute() called");

    }

    @Override
    protected RetValue doInBackground(String... params) {
        Log.i(TAG, "doInBackground() called");
        RetValue retValue;
        try {
            // A call to execute with no argument throws here, and that error lands in the general
            // catch with the unknown-error message.
            URL url = new URL(params[0]);
            Log.v(TAG,"download URl = " + url.getPath() + " url.getprotocol = " + url.getProtocol());

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestProperty("contentType","utf-8");
            // Only the connect phase is bounded, at 5000 ms. No read timeout is set on this
            // connection.
            conn.setConnectTimeout(5000);

            conn.setRequestMethod("GET");
            conn.connect();

            is = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));

            String line;

            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
                Log.v(TAG,line);
            }

            Log.v(TAG,"configfile = " + sb);

            is.close();

            retValue = new RetValue(true, "");

        } catch (ConnectException e) {
            Log.v(TAG, "ConnectException, ready to show connection time out dialog");
            e.printStackTrace();
            retValue = new RetValue(false, "网络连接失败，请重试！");
        } catch (Exception e) {
            Log.v(TAG,"General Exception");
            e.printStackTrace();
            retValue = new RetValue(false, "未知错误，请重试！");
        } finally {
            // The finally block also closes the streams on error paths. A close error is only
            // printed, so the RetValue chosen above is still returned.
            try {
                if(fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if(this.isCancelled()){
            return;
        }

    }

    @Override
    protected void onPostExecute(RetValue result) {
        // A false result skips all parsing, so a failed download leaves the current default config
        // untouched.
        if (result.getResultFlag()) {
            Log.i(TAG, "onPostExecute configfile = " + sb.toString());

            ConfigEntity defConfig = ConfigHelper.getInstance().getDefConfig();

            try {
                // Parsing happens inside the try, so malformed downloaded text is only logged and
                // the default is kept.
                ConfigEntity downConfig = ConfigHelper.getInstance().getDownloadedConfig(sb.toString());

                // A result below 1 means 0 or less, so an equal or newer version (compared part by
                // part as numbers) replaces the default.
                if (ConfigHelper.compareVersion(defConfig.getConfver(), downConfig.getConfver()) < 1) {
                    ConfigHelper.getInstance().setDefConfig(downConfig);
                    SpHelper spHelper = new SpHelper(context);
                    spHelper.saveValue(DataHelper.CONFIG_ENTITIES, sb.toString());
                }

                //need delete the data file
                FileHelper.getInstance().delDataFile(saveFileName);

            } catch (Exception e) {
                Log.i(TAG, "" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCancelled() {
        Log.i(TAG, "onCancelled() called");
    }



}
