/*
 * Presenter that sets up the bottom ad from the default config on construction. When notifyInit is
 * called, it hands the view the result entities held by the ZhiModel singleton. It fills no model
 * of its own, so the records shown are whatever the singleton holds at that moment.
 */
package com.belnovel.nut.pImpl;

import android.content.Context;
import android.util.Log;

import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.LuModel;
import com.belnovel.nut.model.ZhiModel;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

public class LuPresenterImpl implements PInterface.LuInterface {
    public Context context;
    public VInterface.LuInterface view;
    LuModel luModel;
    public String mBottomAdUrl;
    private String TAG = "LuPresenterImpl";

    public LuPresenterImpl(Context context, VInterface.LuInterface view) {
        this.context = context;
        this.view = view;
        initData();
        initView();
    }


    public void initData() {
        mBottomAdUrl = ConfigHelper.getInstance().getDefaultConfig().getBotadurl();
    }

    public void initView() {
        Log.v(TAG, "initView entered");

        showBottomAd();
    }

    public void showBottomAd() {
        String isShowAd = ConfigHelper.getInstance().getDefaultConfig().getBotad();
        Log.v(TAG, "initView isShowAd = " + isShowAd);
        // Only the exact flag "1" shows the ad with its redirect URL, and every other value hides
        // it.
        if (isShowAd.equals("1")) {
            String redirectURL = ConfigHelper.getInstance().getDefaultConfig().getBotadredirect();
            Log.v(TAG, "initView isShowAd.equals(\"1\") redirectURL = " + redirectURL);
            view.showBottomAd(mBottomAdUrl, redirectURL);
        } else {
            view.hideBottomAd();
        }
    }

    @Override
    public void notifyInit() {
        Log.v(TAG, "notifyInit entered");
        // The list is read from the singleton on each call, so calling notifyInit again after new
        // results are stored shows the updated records.
        view.showRecords(ZhiModel.getInstance().getResultEntities());
    }



}
