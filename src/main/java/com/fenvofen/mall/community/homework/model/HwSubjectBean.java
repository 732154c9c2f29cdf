/*
 * Record for one subject entry: two ids, a name, an image address and an integer type, with a
 * toString that prints all five.
 */
package com.fenvofen.mall.community.homework.model;

public class HwSubjectBean {
    public String id;
    public String imageUrl;
    public String name;
    public String subjectId;
    public int type;

    @Override
    public String toString() {
        return "HwSubjectBean{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", name='" + name + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", type=" + type +
                '}';
    }
}
