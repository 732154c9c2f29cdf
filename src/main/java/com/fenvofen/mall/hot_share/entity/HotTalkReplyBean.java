package com.fenvofen.mall.hot_share.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点话题的回复（systemMessage/getMyOperationList.do）。
 */
public class HotTalkReplyBean {
    private List<HotTalkReply> list;

    public List<HotTalkReply> getList() {
        return list;
    }

    public static class HotTalkReply {
        private String id;
        private String contactId;
        private String description;
        private String userName;
        private String userUrl;
        private String dateTime;
        private int level;
        private int type;
        private int role;
        private int isZan;
        private int zanCount;
        private List<HotTalkReply> alist = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getIsZan() {
            return isZan;
        }

        public int getZanCount() {
            return zanCount;
        }

        public List<HotTalkReply> getAlist() {
            return alist;
        }
    }
}
