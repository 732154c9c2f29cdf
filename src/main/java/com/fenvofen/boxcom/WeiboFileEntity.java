/*
 * Plain serializable record of one grid item: its type, its image URL and its source URL.
 */
package com.fenvofen.boxcom;

import java.io.Serializable;

public class WeiboFileEntity implements Serializable {


    /**
     * The grid adapters show 0 as an image tile and 1 as a thumbnail with a play icon.
     */
    public int    type;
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
