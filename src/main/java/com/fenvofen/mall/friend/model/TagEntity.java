/*
 * Plain holder pairing a tag string with its code string.
 */
package com.fenvofen.mall.friend.model;

public class TagEntity {
    public String tag;
    public String code;
}
