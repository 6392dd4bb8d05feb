/*
 * Presenter for the main screen. It keeps the context and view and creates a new MainModel in its
 * constructor. initView is empty, so constructing it makes no calls on the view.
 */
package com.belnovel.nut.pImpl;

import android.content.Context;

import com.belnovel.nut.model.MainModel;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

public class MainPresenterImpl  implements PInterface.MainInterface{

    public Context context;
    public VInterface.MainInterface view;
    private MainModel mainModel;

    public MainPresenterImpl(Context context, VInterface.MainInterface view) {
        this.context = context;
        this.view = view;
        initData();
        initView();
    }


    public void initData() {
        mainModel = new MainModel();

    }

    public void initView() {

    }
}
