package com.fenvofen.mall.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局事件总线（退出登录等通知）
 */
public class BusProvider {
    private static final Bus REST_BUS = new Bus(ThreadEnforcer.ANY);

    public static Bus getRestBusInstance() {
        return REST_BUS;
    }
}
