/*
 * Click callbacks to expand, hide by position, or show a dialog.
 */
package com.belnovel.nut.listener;

/**
 * 用来实时处理ClassInfoItem 点击事件的的接口
 */

public interface ClassInfoClickListener {
    void onExpand();
    void onHide(int postion);
    void onShowDialog();
}
