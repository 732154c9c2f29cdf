package com.fenvofen.jxm_pcenter.entity;

import java.util.List;

/**
 * 积分明细
 */
public class ScoreDetailsBean {
    private int count;
    private int score;
    private int suffer;
    private List<Present> list;

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    public int getSuffer() {
        return suffer;
    }

    public List<Present> getList() {
        return list;
    }

    public static class Present {
        private String description;
        private String createTime;
        private String communityNames;
        private int direction; // 0 增加, 1 减少
        private int score;
        private int suffer;

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCommunityNames() {
            return communityNames;
        }

        public int getDirection() {
            return direction;
        }

        public int getScore() {
            return score;
        }

        public int getSuffer() {
            return suffer;
        }
    }
}
