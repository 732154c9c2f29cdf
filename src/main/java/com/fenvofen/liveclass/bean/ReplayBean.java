package com.fenvofen.liveclass.bean;



/**
 * 一节课的回放。
 */
public class ReplayBean {
    private String id;
    private String liveId;
    private String roomId;
    private String userId;
    private String userName;
    private String password;
    private String teacherName;
    private String startTime;
    private String stopTime;

    public String getId() {
        return id;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }
}
