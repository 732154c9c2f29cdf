/*
 * Holds a paged reply: a code plus a message with page numbers, counts and a list of
 * CommunityShareEntity results.
 */
package com.fenvofen.jxm_content.group;

import java.util.List;

public class GroupAnnouncement {

    public String code;
    public MessageBean message;

    public static class MessageBean {
        public int page;
        public int pageSize;
        public int totalCount;
        public int totalPages;
        public List<CommunityShareEntity> result;
    }
}
