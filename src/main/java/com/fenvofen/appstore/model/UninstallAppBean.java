/*
 * Data holder that pairs the same three role flags as AppDetailBean with child entries typed
 * FromParentCount and community entries typed FromTeacherCount.
 */
package com.fenvofen.appstore.model;

import java.util.List;

/**
 * 卸载应用集合
 */
public class UninstallAppBean {
    private boolean isRen;
    private boolean isParent;
    private boolean isTeacher;
    private List<FromParentCount> childList;
    private List<FromTeacherCount> communityList;

    /**
     * Accessors drop the is prefix (isRen/setRen) while the fields keep it. The lists are null
     * until set and are returned as stored.
     */
    public boolean isRen() {
        return isRen;
    }

    public void setRen(boolean ren) {
        isRen = ren;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public List<FromParentCount> getChildList() {
        return childList;
    }

    public void setChildList(List<FromParentCount> childList) {
        this.childList = childList;
    }

    public List<FromTeacherCount> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<FromTeacherCount> communityList) {
        this.communityList = communityList;
    }
}
