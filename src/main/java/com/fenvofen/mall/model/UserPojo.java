/*
 * Groups a user's contacts into five role-based lists of UserInfoDetail. Each list is a public
 * field and also has a getter and setter pair.
 */
package com.fenvofen.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object only succeeds if the elements held in these lists are
 * themselves serializable.
 */
public class UserPojo implements Serializable {

    /**
     * Every list starts empty rather than null, so callers can iterate or append at once. A setter
     * can still put null in place, since none of the setters checks its argument.
     */
    public ArrayList<UserInfoDetail> studentsList = new ArrayList<>();//学生列表

    public ArrayList<UserInfoDetail> teachersList = new ArrayList<UserInfoDetail>();//老师列表

    public ArrayList<UserInfoDetail> presidentList = new ArrayList<UserInfoDetail>();//校长列表

    public ArrayList<UserInfoDetail> friendList = new ArrayList<UserInfoDetail>();//社群里的朋友列表

    public ArrayList<UserInfoDetail> parentsList = new ArrayList<UserInfoDetail>();//我的家长

    public ArrayList<UserInfoDetail> getParentsList() {
        return parentsList;
    }

    public void setParentsList(ArrayList<UserInfoDetail> parentsList) {
        this.parentsList = parentsList;
    }

    public ArrayList<UserInfoDetail> getStudentsList() {
        return studentsList;
    }

    public void setStudentsList(ArrayList<UserInfoDetail> studentsList) {
        this.studentsList = studentsList;
    }

    public ArrayList<UserInfoDetail> getTeachersList() {
        return teachersList;
    }

    public void setTeachersList(ArrayList<UserInfoDetail> teachersList) {
        this.teachersList = teachersList;
    }

    public ArrayList<UserInfoDetail> getPresidentList() {
        return presidentList;
    }

    public void setPresidentList(ArrayList<UserInfoDetail> presidentList) {
        this.presidentList = presidentList;
    }

    public ArrayList<UserInfoDetail> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<UserInfoDetail> friendList) {
        this.friendList = friendList;
    }

}
