package com.fenvofen.entiry;

/**
 * EventBus 事件：引导弹窗关闭。
 */
public class EventDissmissFragmrntEntry {
}
