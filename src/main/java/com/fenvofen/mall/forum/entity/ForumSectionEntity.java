/*
 * Serializable forum section record with its parent id, names, images, memo and counters; it
 * declares no methods, so it keeps Object's toString, equals and hashCode.
 */
package com.fenvofen.mall.forum.entity;

import java.io.Serializable;

public class ForumSectionEntity implements Serializable{
    public String fSectionId;
    public String parentId;
    public String name;
    public String sectionName;
    public String introduction;
    public String image;
    public String imageAppSrc;
    public String imageBigAppSrc;
    public String memo;
    public String memoName;
    public int sort;
    /**
     * The trailing -1 notes are comments only; an int field that is never assigned still defaults
     * to 0.
     */
    public int totalCount;     //-1,
    public int totalScanCount;     //-1,
    public int totalCommentCount;     //-1,
    public int themeCount;     //-1,
    public int postCount;  //-1
}
