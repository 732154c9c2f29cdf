/*
 * Holds a joined user's id, name, image and content text.
 */
package com.fenvofen.mall.community.model;

public class JoinUser {

    public String id;
    public String name;
    public String img;
    public String content;
}
