/*
 * Pairs a string id and label with a drawable resource id; the no-argument constructor leaves
 * every field at its default.
 */
package com.fenvofen.mall.community.model;

public class DiscoverEntity {
    public String id;
    public String name;
    public int drawable;

    public DiscoverEntity(){}

    public DiscoverEntity(String id, int drawable, String name) {
        this.id = id;
        this.drawable = drawable;
        this.name = name;
    }
}
