package com.fenvofen.liveclass.bean;


import java.util.List;

/**
 * 课程列表，一页。
 */
public class CourseListBean {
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
        private String title;
        private String cover;
        private String bigCover;
        private String userName;
        private String startTime;
        private String endTime;
        private int allClassCount;
        private int isCollect;
        private int isBuy;
        private int open;
        private int status;
        private float newPrice;
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getBigCover() {
            return bigCover;
        }

        public String getUserName() {
            return userName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getAllClassCount() {
            return allClassCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getOpen() {
            return open;
        }

        public int getStatus() {
            return status;
        }

        public float getNewPrice() {
            return newPrice;
        }

        public int getType() {
            return type;
        }
    }
}
