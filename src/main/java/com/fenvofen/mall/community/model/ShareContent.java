/*
 * Holds the URL, image, title and price strings used to share an item, and prints all four quoted.
 */
package com.fenvofen.mall.community.model;

public class ShareContent {

    /**
     * shareUrl : string
     * shareImage : string
     * shareTitle : string
     * sharePrice : string
     */
    public String shareUrl;
    public String shareImage;
    public String shareTitle;
    public String sharePrice;

    /**
     * A null field prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "ShareContent{" +
                "shareUrl='" + shareUrl + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePrice='" + sharePrice + '\'' +
                '}';
    }
}
