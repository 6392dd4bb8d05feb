package com.belnovel.nut.event;

/**
 * 测速结果失败的事件
 */

public class TestFailedEvent {
}
