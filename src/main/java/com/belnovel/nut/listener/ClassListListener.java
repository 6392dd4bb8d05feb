/*
 * Callbacks to hide every list entry or show a bad-speed dialog.
 */
package com.belnovel.nut.listener;

/**
 * 用来控制分类列表的监听接口
 */
public interface ClassListListener {

    void hideAll();
    void showBadSpeedDialog();

}
