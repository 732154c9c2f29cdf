/*
 * Holds one page of NewCommunityShareEntity results with paging counters and an unread total. It
 * has the same shape as CommunityMessage but is not Serializable.
 */
package com.fenvofen.mall.hot_share.entity;

import java.util.List;

public class NewCommunityMessage {
    public int page; //当前页
    public int pageSize;//当前页面大小
    public int totalCount;
    public int totalPages;
    public int totalUnReadCount;//未读的数量
    public List<NewCommunityShareEntity> result;
    
    @Override
    public String toString() {
        return "NewCommunityMessage{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", totalPages=" + totalPages +
                ", totalUnReadCount=" + totalUnReadCount +
                ", result=" + result +
                '}';
    }
    
}
