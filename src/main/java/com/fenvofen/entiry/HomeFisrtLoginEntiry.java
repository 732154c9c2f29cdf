package com.fenvofen.entiry;

/**
 * EventBus 事件：首次登录引导。
 */
public class HomeFisrtLoginEntiry {
}
