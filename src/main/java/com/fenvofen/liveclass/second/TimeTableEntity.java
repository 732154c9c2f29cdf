package com.fenvofen.liveclass.second;

import java.util.List;

/**
 * 一个孩子的课表（excellentCourses/getGoClassList.do）：按天分组，index 是今天所在的组。
 */
public class TimeTableEntity {
    private int index;
    private List<ClassListBean> classList;

    public int getIndex() {
        return index;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private String date;
        private String week;
        private int type;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public int getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String subject;
            private String teacherName;
            private String startTime;
            private String endTime;

            public String getSubject() {
                return subject;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
