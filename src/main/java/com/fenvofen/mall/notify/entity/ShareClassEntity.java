package com.fenvofen.mall.notify.entity;

/**
 * Event: share a class just created.
 */
public class ShareClassEntity {
    private String classId;
    private String className;
    private String teacherName;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

}
