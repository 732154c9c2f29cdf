package com.fenvofen.entiry;

/**
 * 操作后获得的经验值/积分。
 */
public class ExperienceBean {
    private int score;

    public int getScore() {
        return score;
    }
}
