/*
 * Presenter for one screen. On construction it loads the class-info list and the bottom-ad URL
 * from the default config into a DingModel, gives the list to the view, and shows or hides the
 * bottom ad. startURITest pings a URL through PingAsyncTask and collects the results in a new
 * AppEntity, which the view receives when the task signals a refresh. The constructor calls
 * initData before initView because initView reads the model that initData fills.
 */
package com.belnovel.nut.pImpl;

import android.content.Context;
import android.util.Log;

import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.DingModel;
import com.belnovel.nut.net.PingAsyncTask;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

public class DingPresenterImpl  implements PInterface.DingInterface{

    public Context context;
    public VInterface.DingInterface view;
    public DingModel dingModel;
    public String mBottomAdUrl;
    public String mainURl;
   private String TAG = "DingPresenterImpl";

    public DingPresenterImpl(Context context, VInterface.DingInterface view) {
        this.context = context;
        this.view = view;
        initData();
        initView();
    }


    public void initData() {
        mBottomAdUrl = ConfigHelper.getInstance().getDefaultConfig().getBotadurl();
        dingModel = new DingModel();
        dingModel.setmClassInfoList(ConfigHelper.getInstance().getDefaultConfig().getClassinfo());
    }

    public void initView() {
       view.showServerInfos(dingModel.getmClassInfoList());
        showBottomAd();
    }

    public void showBottomAd() {
        String isShowAd = ConfigHelper.getInstance().getDefaultConfig().getBotad();
        Log.v(TAG, "initView isShowAd = " + isShowAd);
        // Only the exact string "1" shows the ad, and any other value, such as "0" or "", hides
        // it. A null flag would throw here.
        if (isShowAd.equals("1")) {
            String redirectURL = ConfigHelper.getInstance().getDefaultConfig().getBotadredirect();
            Log.v(TAG, "initView isShowAd.equals(\"1\") redirectURL = " + redirectURL);
            view.showBottomAd(mBottomAdUrl, redirectURL);
        } else {
            view.hideBottomAd();
        }
    }


    @Override
    public void startURITest(final String mURL) {
            // An empty URL starts no task and leaves mainURl unchanged. A null URL would throw at
            // this comparison.
            if (mURL.equals("")) {
                return;
            }
            mainURl = mURL;
            // Each call gets its own entity, so overlapping tests do not overwrite each other's
            // results.
            final AppEntity appEntity = new AppEntity();
            appEntity.setAppurl(mURL);
            PingAsyncTask mainTask = new PingAsyncTask(new PingAsyncTask.OnTaskFinish() {
                // PingAsyncTask has already written these same values into appEntity through
                // setAppEntity, so this repeats that step on the worker thread.
                public void onTaskfinished(String strPing, String strShake) {
                    appEntity.setApplag(strPing);
                    appEntity.setAppShake(strShake);
                }

                @Override
                public void onUpdateView() {
                    // Runs on the UI thread from the task's onProgressUpdate, after the results
                    // have been stored.
                    view.updateMainResults(appEntity);
                }
            }, mURL);
            // This must come before execute, because the task reads the entity in doInBackground
            // and onProgressUpdate.
            mainTask.setAppEntity(appEntity);

            mainTask.execute();

    }
}
