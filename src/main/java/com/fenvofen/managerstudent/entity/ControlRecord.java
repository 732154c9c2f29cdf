package com.fenvofen.managerstudent.entity;

import java.util.List;

/**
 * The children controlled in a class, with the control app version.
 */
public class ControlRecord {
    private List<ListBean> list;
    private Dto dto;

    public List<ListBean> getList() {
        return list;
    }

    public Dto getDto() {
        return dto;
    }

    /**
     * A child of the class.
     */
    public static class ListBean {
        private String userName;
        private String userId;
        private int level;
        private String version;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public int getLevel() {
            return level;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * The control app version.
     */
    public static class Dto {
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
