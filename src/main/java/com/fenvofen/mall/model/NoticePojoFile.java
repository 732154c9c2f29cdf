/*
 * Serializable wrapper around a list of notice file entities; getList and setList read and replace
 * the public message field.
 */
package com.fenvofen.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticePojoFile implements Serializable {
    /**
     * Starts as an empty list, so getList returns null only after setList has been given null.
     */
    public ArrayList<NoticeFileEntity> message = new ArrayList<>();

    public ArrayList<NoticeFileEntity> getList() {
        return message;
    }

    public void setList(ArrayList<NoticeFileEntity> message) {
        this.message = message;
    }
}
