package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收到的礼物明细
 */
public class GiftDetailsBean implements Serializable {
    private int count;
    private List<Giftbean> list;

    public int getCount() {
        return count;
    }

    public List<Giftbean> getList() {
        return list;
    }

    public static class Giftbean implements Serializable {
        private String communityNames;
        private String createTime;
        private String description;
        private String logo;
        private int direction;
        private int score;
        private int suffer;

        public String getCommunityNames() {
            return communityNames;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo() {
            return logo;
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
