/*
 * Serializable holder for a thumbnail URL, an original image URL and a name.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;

public class ImageInfo implements Serializable{

    /**
     * thumlUrl : string
     * originalUrl : string
     */

    public String thumlUrl;
    public String originalUrl;
    public String name;

    /**
     * Leaves name out of the printed form, so logs show only the two URLs.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "thumlUrl='" + thumlUrl + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                '}';
    }
}
