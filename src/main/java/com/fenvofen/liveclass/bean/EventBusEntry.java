package com.fenvofen.liveclass.bean;

/**
 * 直播课模块内的事件：type 1 换了孩子（sonId、sonName），其余 type 由订阅者按值区分。
 */
public class EventBusEntry {
    private int type;
    private String sonId;
    private String sonName;

    public EventBusEntry(int type) {
        this.type = type;
    }

    public EventBusEntry(int type, String sonId, String sonName) {
        this.type = type;
        this.sonId = sonId;
        this.sonName = sonName;
    }

    public int getType() {
        return type;
    }

    public String getSonId() {
        return sonId;
    }

    public String getSonName() {
        return sonName;
    }
}
