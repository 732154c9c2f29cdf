/*
 * Pairs a list of PostEntity items with an int count. The count is set separately from the list,
 * so this class does not keep the two in step.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;
import java.util.List;

public class PostEntityResponse implements Serializable {
    public List<PostEntity> list;
    public int count;

    @Override
    public String toString() {
        return "PostEntityResponse{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }
}
