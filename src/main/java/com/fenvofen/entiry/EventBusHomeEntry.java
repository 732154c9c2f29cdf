package com.fenvofen.entiry;

/**
 * EventBus 事件：作业变化后刷新首页。
 */
public class EventBusHomeEntry {
}
