package com.fenvofen.managerstudent.ThirdSchoolManage;

import java.util.List;

/**
 * The teacher's classes with the flags for pending class and message requests.
 */
public class NewGradeBean {
    private List<ListBean> list;
    private boolean isCommunity;
    private boolean isMessage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsCommunity() {
        return isCommunity;
    }

    public boolean isIsMessage() {
        return isMessage;
    }

    /**
     * One class: id, name, the head teacher's name and state.
     */
    public static class ListBean {
        private String id;
        private String person;
        private String name;
        private String target;
        private int status;
        private boolean isSchool;
        private boolean isRen;

        public String getId() {
            return id;
        }

        public String getPerson() {
            return person;
        }

        public String getName() {
            return name;
        }

        public String getTarget() {
            return target;
        }

        public int getStatus() {
            return status;
        }

        public boolean isIsSchool() {
            return isSchool;
        }

        public boolean isIsRen() {
            return isRen;
        }
    }
}
