package com.fenvofen.jxm_pcenter.entity;

import java.util.List;

/**
 * 我的反馈列表
 */
public class FeedbackBean {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String description;
        private String userName;
        private String dateTime;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getUserName() {
            return userName;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
