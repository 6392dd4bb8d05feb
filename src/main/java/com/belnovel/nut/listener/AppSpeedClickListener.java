/*
 * Callback through which a click asks its host to show a dialog.
 */
package com.belnovel.nut.listener;

/**
 * APP专项测速的回调接口
 */
public interface AppSpeedClickListener {
    void onShowDialog();
}
