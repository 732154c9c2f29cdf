package com.fenvofen.entiry;

/**
 * 班级选择事件：type 1 请求刷新，2 选中班级（带班级名），4 隐藏班级标题。
 */
public class EventBusDevelopmentChooseClassEntiry {
    private int type;
    private String className;

    public EventBusDevelopmentChooseClassEntiry(int type, String className) {
        this.type = type;
        this.className = className;
    }

    public int getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }
}
