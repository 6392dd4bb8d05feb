package com.belnovel.nut.event;

/**
 * Ping测试开始的事件
 */
public class PingStartedEvent {
}
