/*
 * Presenter that, on construction, copies the server-info list from the default config into a
 * TanModel and shows or hides the bottom ad. startServerTest hands the view that stored list. It
 * does not reread the config, so the list shown is the one captured when the presenter was built.
 */
package com.belnovel.nut.pImpl;

import android.content.Context;
import android.util.Log;

import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.TanModel;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

public class TanPresenterImpl implements PInterface.TanInterface {
    public Context context;
    public VInterface.TanInterface view;
    public TanModel tanModel;
    private String TAGS = "TanPresenterImpl";
    public String mBottomAdUrl;
    public TanPresenterImpl(Context context, VInterface.TanInterface view) {
        this.context = context;
        this.view = view;
        initData();
        initView();
    }


    public void initData() {
        mBottomAdUrl = ConfigHelper.getInstance().getDefaultConfig().getBotadurl();
        tanModel = new TanModel();
        // The list is captured once here, so a later change to the default config reaches this
        // screen only through a new presenter.
        tanModel.setResultList(ConfigHelper.getInstance().getDefaultConfig().getServerinfo());
    }

    public void initView() {
        showBottomAd();
    }

    public void showBottomAd() {
        String isShowAd = ConfigHelper.getInstance().getDefaultConfig().getBotad();
        Log.v(TAGS, "initView isShowAd = " + isShowAd);
        // As on the other screens, only the exact flag "1" shows the ad, and any other value hides
        // it.
        if (isShowAd.equals("1")) {
            String redirectURL = ConfigHelper.getInstance().getDefaultConfig().getBotadredirect();
            Log.v(TAGS, "initView isShowAd.equals(\"1\") redirectURL = " + redirectURL);
            view.showBottomAd(mBottomAdUrl, redirectURL);
        } else {
            view.hideBottomAd();
        }
    }

    @Override
    public void startServerTest() {
        // Nothing is measured here. The view just receives the stored list as its results.
        view.showResults(tanModel.getResultList());
    }
}
