/*
 * Paged comment result: a count and a list of EGoodCommentDTO; toString prints the list first.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.List;

public class ECommentReponse {

    public int count;
    public List<EGoodCommentDTO> list;

    @Override
    public String toString() {
        return "ECommentReponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
