/*
 * Holds one app's detail data: the AppBean itself, three boolean role flags, and two lists, one of
 * ChildListBean entries and one of ClassListBean entries stored as communityList. There is no
 * logic beyond getters and setters, so each list stays null until its setter stores one.
 */
package com.fenvofen.mall.DDComponentBase.appstore.model;

import java.util.List;

public class AppDetailBean {
    private AppBean app;
    private boolean isParent;
    private boolean isRen;
    private boolean isTeacher;
    private List<ChildListBean> childList;
    private List<ClassListBean> communityList;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * Because of the isIsParent name, JavaBeans introspection sees a property called isParent,
     * which matches setIsParent; isIsRen and isIsTeacher follow the same pattern.
     */
    public boolean isIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public boolean isIsRen() {
        return isRen;
    }

    public void setIsRen(boolean isRen) {
        this.isRen = isRen;
    }

    public boolean isIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public List<ClassListBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<ClassListBean> communityList) {
        this.communityList = communityList;
    }
}
