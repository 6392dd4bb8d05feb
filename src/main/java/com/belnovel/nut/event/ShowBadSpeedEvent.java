package com.belnovel.nut.event;

/**
 * 通知UI线程显示ping不通dialog
 */

public class ShowBadSpeedEvent {
}
