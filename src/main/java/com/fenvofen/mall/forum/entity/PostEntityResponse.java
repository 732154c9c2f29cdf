/*
 * Serializable page of posts with a count field that is stored separately and not derived from
 * list here.
 */
package com.fenvofen.mall.forum.entity;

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
