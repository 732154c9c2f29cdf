/*
 * Response holder with two lists of PostEntity items, an activity list and a second list; toString
 * prints only list and leaves out subList.
 */
package com.fenvofen.mall.forum.entity;

import java.util.List;

public class ActivitypostResponse {

    public List<PostEntity> list; //活动列表
    public List<PostEntity> subList; //晒宝列表

    @Override
    public String toString() {
        return "ActivitypostResponse{" +
                "list=" + list +
                '}';
    }
}
