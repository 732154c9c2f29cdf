/*
 * Holds a list of reply DTOs and a separate count field, which nothing here derives from the
 * list's size.
 */
package com.fenvofen.mall.forum.entity;

import java.util.List;

public class FReplyResponse{
    public List<FReplyDTO> list;
    public int count;

    @Override
    public String toString() {
        return "FReplyResponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
