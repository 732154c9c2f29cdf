package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;

/**
 * 群是否存在及当前用户的禁言状态
 */
public class ForbidEntity implements Serializable {
    private boolean group;
    private int time;
    private int score;
    private int communitySpeakType;

    public boolean isGroup() {
        return group;
    }

    public int getTime() {
        return time;
    }

    public int getScore() {
        return score;
    }

    public int getCommunitySpeakType() {
        return communitySpeakType;
    }
}
