package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物列表及当前积分
 */
public class GiftListBean implements Serializable {
    private int score;
    private List<GiftItemBean> list;

    public int getScore() {
        return score;
    }

    public List<GiftItemBean> getList() {
        return list;
    }

    public static class GiftItemBean implements Serializable {
        private String id;
        private String name;
        private String logo;
        private String fileName;
        private String url;
        private String background;
        private int type;
        private int score;
        private int sendCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getBackground() {
            return background;
        }

        public int getType() {
            return type;
        }

        public int getScore() {
            return score;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }
    }
}
