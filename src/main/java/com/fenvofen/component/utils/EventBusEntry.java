package com.fenvofen.component.utils;

/**
 * 社群变动事件：type 1 加入 2 创建 3 认证 4 加入学校成功
 */
public class EventBusEntry {
    private String name;
    private String id;
    private int type;

    public EventBusEntry(String name, String id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
