package com.fenvofen.managerstudent.newschoolManage;

import java.util.List;

/**
 * The apps of a class, at school and at home, with the periods.
 */
public class ManageAppList {
    private List<SchoolListBean> schoolList;
    private List<HomeListBean> homeList;
    private int type;
    private String schoolTime;
    private String homeTime;
    private int week;

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public List<HomeListBean> getHomeList() {
        return homeList;
    }

    public int getType() {
        return type;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public String getHomeTime() {
        return homeTime;
    }

    public int getWeek() {
        return week;
    }

    /**
     * An app at home.
     */
    public static class HomeListBean {
        private String logo;
        private String name;
        private String id;
        private int freeTime;
        private int isControl;
        private int today;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getFreeTime() {
            return freeTime;
        }

        public int getIsControl() {
            return isControl;
        }

        public int getToday() {
            return today;
        }
    }

    /**
     * An app at school.
     */
    public static class SchoolListBean {
        private int isControl;
        private String logo;
        private String name;
        private String id;

        public int getIsControl() {
            return isControl;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public void setIsControl(int isControl) {
            this.isControl = isControl;
        }
    }
}
