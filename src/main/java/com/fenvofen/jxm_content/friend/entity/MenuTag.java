/*
 * Pairs an integer code with its text; SortTypeModel.getMsg turns each one into a menu entry with
 * the code as id.
 */
package com.fenvofen.jxm_content.friend.entity;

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
