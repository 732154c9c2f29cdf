package com.fenvofen.managerstudent.entity;

import java.util.List;

/**
 * The teacher's classes and the control list.
 */
public class GradeBean {
    private List<ListBean> list;
    private boolean isTeacher;
    private boolean isRen;
    private List<ControlListBean> controlList;
    private boolean community;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsTeacher() {
        return isTeacher;
    }

    public boolean isIsRen() {
        return isRen;
    }

    public List<ControlListBean> getControlList() {
        return controlList;
    }

    public boolean isCommunity() {
        return community;
    }

    /**
     * A class.
     */
    public static class ListBean {
        private String name;
        private String id;
        private String logo;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * A control option.
     */
    public static class ControlListBean {
        private boolean choose;
        private int isControl;

        public boolean isChoose() {
            return choose;
        }

        public int getIsControl() {
            return isControl;
        }

        public void setIsControl(int isControl) {
            this.isControl = isControl;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
