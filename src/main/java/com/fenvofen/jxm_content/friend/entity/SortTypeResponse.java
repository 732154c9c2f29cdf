/*
 * Holds the four filter option lists, each starting empty, and reports whether all four arrived.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.util.ArrayList;
import java.util.List;

public class SortTypeResponse
{

    public List<MenuTag> distances = new ArrayList<>() ;

    public List<MenuTag> times = new ArrayList<>();

    public List<MenuTag> ages = new ArrayList<>();

    public List<MenuTag> tags = new ArrayList<>();


    @Override
    public String toString() {
        return "SortTypeResponse{" +
                "distances=" + distances +
                ", times=" + times +
                ", ages=" + ages +
                ", tags=" + tags +
                '}';
    }
    // 目前的四个标签只要有一个是空的，说明没有获取服务器数据
    public boolean isValid()
    {
        // One empty list makes the whole set count as not loaded, which sends SortTypeModel back
        // to the service.
        return distances.size() > 0 && times.size() > 0 && ages.size() > 0 && tags.size()> 0;// 只要有一个不满足，该次获取无效
    }
}
