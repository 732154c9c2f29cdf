/*
 * Holds display details for one forum section: its name, image, memo name, two int counters and
 * the section id. Any string left unset stays null.
 */
package com.fenvofen.mall.model.pojo;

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
