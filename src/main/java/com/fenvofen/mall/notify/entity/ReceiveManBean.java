package com.fenvofen.mall.notify.entity;

/**
 * Who may see a notice: a label and the watchPermission sent (1 parents, 2 students, 3 anyone).
 */
public class ReceiveManBean {
    private String name;
    private int type;

    public ReceiveManBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
