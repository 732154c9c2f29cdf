/*
 * Pairs a list of FReplyDTO entries with an int count. The count is a separate field and is not
 * derived from the list's size.
 */
package com.fenvofen.mall.model.pojo;

import java.util.List;

public class FReplyResponse {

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
