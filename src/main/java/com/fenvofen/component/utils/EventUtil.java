package com.fenvofen.component.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的注册与发送
 */
public class EventUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void sendEventBean(Object event) {
        EventBus.getDefault().post(event);
    }
}
