/*
 * Serializable holder of a file item's int type, an image URL and a source URL, with a toString
 * listing all three.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

@SuppressWarnings(value = {"unused"})
public class WeiboFileEntity  implements Serializable{
    public int type;
    public String imageUrl;
    public String sourceUrl;

    @Override
    public String toString() {
        return "WeiboFileEntity{" +
                "type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                '}';
    }
}
