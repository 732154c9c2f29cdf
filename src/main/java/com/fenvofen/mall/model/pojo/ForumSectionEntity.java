/*
 * Describes one forum section: its id, names, an introduction, several int counters, a sort value,
 * a parent id, image fields, and an attached GoodsTypeEntity from the ebussness entity package.
 * Every field is public and set directly, with no validation. The string fields stay null until
 * assigned.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;

import java.io.Serializable;

public class ForumSectionEntity implements Serializable{

    public String fSectionId;
    public String name;
    public String sectionName;
    public String introduction;
    public int themeCount;
    public int totalCount;
    public int totalScanCount;
    public int totalCommentCount;
    public int postCount;
    /**
     * A plain int that defaults to 0. Sections with no assigned value therefore share the same
     * sort key.
     */
    public int sort;
    public String parentId;
    public String image;
    public String memo;
    public String memoName;
    public String imageAppSrc;
    public String imageBigAppSrc;
    /**
     * A reference to another model object. toString prints it through that object's own toString,
     * or as null when unset.
     */
    public GoodsTypeEntity mGoodsTypeEntity;

    @Override
    public String toString() {
        return "ForumSectionEntiy{" +
                "fSectionId='" + fSectionId + '\'' +
                ", name='" + name + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", introduction='" + introduction + '\'' +
                ", themeCount=" + themeCount +
                ", totalCount=" + totalCount +
                ", totalScanCount=" + totalScanCount +
                ", totalCommentCount=" + totalCommentCount +
                ", postCount=" + postCount +
                ", sort=" + sort +
                ", parentId='" + parentId + '\'' +
                ", image='" + image + '\'' +
                ", memo='" + memo + '\'' +
                ", memoName='" + memoName + '\'' +
                ", imageAppSrc='" + imageAppSrc + '\'' +
                ", imageBigAppSrc='" + imageBigAppSrc + '\'' +
                ", mGoodsTypeEntity=" + mGoodsTypeEntity +
                '}';
    }
}
