/*
 * Serializable record for one goods category, carrying its id, parent id, level, sort value, media
 * references and text as public fields.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;

public class GoodsTypeEntity implements Serializable {
    public String id;
    public String parentId;
    public String name;
    public int level;
    public int sort;
    public String videoId;
    public String image;
    public String text;
    public String mobileImage;
    public int mobileImagetemp;
    public String mobileCategoryImg;

    /**
     * Prints only the first eight fields; mobileImage, mobileImagetemp and mobileCategoryImg are
     * left out of the log string.
     */
    @Override
    public String toString() {
        return "GoodsTypeEntity{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", sort=" + sort +
                ", videoId='" + videoId + '\'' +
                ", image='" + image + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
