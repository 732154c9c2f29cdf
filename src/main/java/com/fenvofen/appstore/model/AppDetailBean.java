/*
 * Holds one app's detail data: the AppBean, three role flags, and lists of child and community
 * entries. The accessors store and return references exactly as given, with no copying or
 * validation.
 */
package com.fenvofen.appstore.model;

import java.util.List;

public class AppDetailBean {
    private AppBean app;
    private boolean isParent;
    private boolean isRen;
    private boolean isTeacher;
    private List<ChildListBean> childList;
    /**
     * Community entries are typed ClassListBean. Both lists stay null until their setters run.
     */
    private List<ClassListBean> communityList;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * Boolean accessors here keep the isIs/setIs prefix, unlike the isRen/setRen style in
     * UninstallAppBean.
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
