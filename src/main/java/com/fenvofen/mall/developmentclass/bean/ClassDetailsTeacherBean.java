package com.fenvofen.mall.developmentclass.bean;

import java.util.List;

/**
 * extendedcourse/selectStudentList.do：课程和报名名单。
 */
public class ClassDetailsTeacherBean {
    private LessonBean dto;
    private List<UserListBean> userList;

    public LessonBean getDto() {
        return dto;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }
}
