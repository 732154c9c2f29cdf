/*
 * Id and name pair for a menu entry; the no-argument constructor leaves both null for callers that
 * set the fields directly.
 */
package com.fenvofen.mall.model;

public class MenuDTO {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "MenuDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public MenuDTO() {
    }

    public MenuDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
