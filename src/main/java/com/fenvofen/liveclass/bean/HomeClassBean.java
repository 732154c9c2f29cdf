package com.fenvofen.liveclass.bean;



/**
 * 正在上的课（excellentCourses/getSimpleCourses）：start 为 1 时有课可进。
 */
public class HomeClassBean {
    private int start;
    private DtoBean dto;

    public int getStart() {
        return start;
    }

    public DtoBean getDto() {
        return dto;
    }

    public static class DtoBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
