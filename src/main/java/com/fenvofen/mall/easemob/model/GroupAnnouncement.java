/*
 * Paged announcement reply: totals, page size, page number and one page of announcement entries in
 * result.
 */
package com.fenvofen.mall.easemob.model;

import com.fenvofen.mall.community.model.CommunityShareEntity;

import java.util.List;

public class GroupAnnouncement {

    public String code;
    public MessageBean message;

    public static class MessageBean {

        public int totalCount;
        public int pageSize;
        public int totalPages;
        public int page;
        public List<CommunityShareEntity> result;

    }
}
