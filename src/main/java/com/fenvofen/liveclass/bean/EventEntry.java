package com.fenvofen.liveclass.bean;

/**
 * 支付结果事件：live 为 true 表示直播课支付完成。
 */
public class EventEntry {
    private boolean live;

    public boolean isLive() {
        return live;
    }
}
