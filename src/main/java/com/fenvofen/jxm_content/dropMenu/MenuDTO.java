/*
 * Holds one drop-down option: an id string, which SortMenuModel copies into request filters, and a
 * name it shows as the menu title.
 */
package com.fenvofen.jxm_content.dropMenu;

public class MenuDTO {

    public String id;
    public String name;


    public MenuDTO(){}

    public MenuDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "MenuDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
