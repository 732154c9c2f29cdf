package com.fenvofen.liveclass.bean;



/**
 * 进入直播间的登录信息（excellentCourses/gotoClass）。
 */
public class LoginClassInfo {
    private String roomid;
    private String uid;
    private String userName;
    private String password;

    public String getRoomid() {
        return roomid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
