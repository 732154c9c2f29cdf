package com.fenvofen.jxm_pcenter.entity;

/**
 * 昵称修改事件
 */
public class ChangeNickNameEntry {
    private String name;

    public ChangeNickNameEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
