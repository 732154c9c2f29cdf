/*
 * A numeric code paired with display text in data, which the tag adapters show as the label.
 */
package com.fenvofen.mall.friend.model;

public class MenuTag {
    public int code;
    public String data;

    @Override
    public String toString() {
        return "MenuTag{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}
