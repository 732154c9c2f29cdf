package com.fenvofen.bean;

import java.io.Serializable;

/**
 * 学科；check 为选择页的勾选状态，checked（Picker）为 PickerAdapter 的勾选状态。
 */
public class Subject extends Picker implements Serializable {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
