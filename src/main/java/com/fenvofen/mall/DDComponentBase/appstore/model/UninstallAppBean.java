/*
 * Holds the same three role flags as AppDetailBean, plus a childList of FromParentCount entries
 * and a communityList of FromTeacherCount entries; the accessors only read and write their fields.
 */
package com.fenvofen.mall.DDComponentBase.appstore.model;

import java.util.List;

public class UninstallAppBean {
    private boolean isRen;
    private boolean isParent;
    private boolean isTeacher;
    private List<FromParentCount> childList;
    private List<FromTeacherCount> communityList;

    /**
     * Unlike AppDetailBean, the accessors here are isRen and setRen, so JavaBeans introspection
     * names the property ren rather than isRen; parent and teacher follow the same pattern.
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
