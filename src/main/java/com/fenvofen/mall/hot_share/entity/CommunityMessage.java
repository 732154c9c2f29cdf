/*
 * Holds one page of CommunityShareEntity results with paging counters and an unread total. It is
 * Serializable, and toString prints every field, including the whole result list.
 */
package com.fenvofen.mall.hot_share.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityMessage implements Serializable{
    public int page; //当前页
    public int pageSize;//当前页面大小
    public int totalCount;
    public int totalPages;
    public int totalUnReadCount;//未读的数量
    public List<CommunityShareEntity> result;
    
    @Override
    public String toString() {
        return "CommunityMessage{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", totalPages=" + totalPages +
                ", totalUnReadCount=" + totalUnReadCount +
                ", result=" + result +
                '}';
    }
    
}
