package com.fenvofen.entiry;

/**
 * EventBus 事件：投票变化后刷新首页。
 */
public class EventBusVoteEntry {
}
