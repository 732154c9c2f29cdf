package com.fenvofen.managerstudent.parent.bean;

import java.util.List;

/**
 * The child's app use of a day.
 */
public class AntiAppBeen {
    private List<ListBean> list;
    private String time;
    private String allTime;
    private long controlTime;
    private int status;

    public List<ListBean> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public String getAllTime() {
        return allTime;
    }

    public long getControlTime() {
        return controlTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * An app and its use (minutes).
     */
    public static class ListBean {
        private String appName;
        private int userTime;
        private String logo;

        public String getAppName() {
            return appName;
        }

        public int getUserTime() {
            return userTime;
        }

        public String getLogo() {
            return logo;
        }
    }
}
