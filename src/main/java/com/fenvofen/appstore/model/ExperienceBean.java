package com.fenvofen.appstore.model;

/**
 * 推送/卸载后得到的经验值/积分。
 */
public class ExperienceBean {
    private int score;

    public int getScore() {
        return score;
    }
}
