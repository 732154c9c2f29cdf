package com.fenvofen.liveclass.bean;



/**
 * 一门课程的简介（excellentCourses/getOneSimpleDesc）。
 */
public class CouresInfo {
    private String title;
    private String userName;
    private String startTime;
    private String endTime;
    private float newPrice;
    private int courseType;
    private int isCollect;
    private String target;
    private int type;

    public String getTitle() {
        return title;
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

    public float getNewPrice() {
        return newPrice;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }
}
