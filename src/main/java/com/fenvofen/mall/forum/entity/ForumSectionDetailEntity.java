/*
 * Plain data holder for one forum section's display details: name, image, memo name, two counters
 * and the section id. All fields are public and set directly, and toString prints all six.
 */
package com.fenvofen.mall.forum.entity;

public class ForumSectionDetailEntity {
    public String sectionName;
    public String image;
    public String memoName;
    public int count;
    public int theme;
    public String fSectionId;

    @Override
    public String toString() {
        return "ForumSectionDetailEntity{" +
                "sectionName='" + sectionName + '\'' +
                ", image='" + image + '\'' +
                ", memoName='" + memoName + '\'' +
                ", count=" + count +
                ", theme=" + theme +
                ", fSectionId='" + fSectionId + '\'' +
                '}';
    }
}
