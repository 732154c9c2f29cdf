package com.fenvofen.liveclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一门课程的课时表：list 全部课时，now 当前课时；isBuy/isEnd/isXian 为 1 表示已购/已结束/限时。
 */
public class ScheduleBean {
    private int isBuy;
    private int isEnd;
    private int isXian;
    private List<ListBean> list;
    private List<ListBean> now;

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsXian() {
        return isXian;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ListBean> getNow() {
        return now;
    }

    public static class ListBean implements Serializable {
        private String id;
        private int order;
        private String startTime;
        private String content;
        private String ownName;
        private String subjectName;
        private int status;
        private float classNewPrice;
        private boolean check;

        public String getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getContent() {
            return content;
        }

        public String getOwnName() {
            return ownName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getStatus() {
            return status;
        }

        public float getClassNewPrice() {
            return classNewPrice;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
