/*
 * Serializable page of PostEntity items plus an integer count; toString prints both.
 */
package com.fenvofen.jxm_content.chat.entity;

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
