package com.fenvofen.activity_join.bean;

/**
 * 可选的班级，checked 为是否选中。
 */
public class Group {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
