package com.fenvofen.jxm_content.community;

import java.io.Serializable;

/**
 * 用户在群里的禁言状态：剩余禁言时长和角色
 */
public class ShitupBean implements Serializable {
    private long time;
    private int role;

    public long getTime() {
        return time;
    }

    public int getRole() {
        return role;
    }
}
