/*
 * One page of community feed results. It holds the page number and size, total item and page
 * counts, an unread total, and the NewCommunityShareEntity items on this page.
 */
package com.fenvofen.mall.community.model;

import java.util.List;

public class NewCommunityMessage {


    /**
     * page : 1
     * pageSize : 15
     * totalCount : 1
     * totalPages : 1
     * totalUnReadCount : 10
     * result : [{"list":["id":"","userId":"","communityId":""]}]
     */

    public int page;
    public int pageSize;
    public int totalCount;
    public int totalPages;
    public int totalUnReadCount;
    /**
     * Holds only this page's entries, while totalCount and totalPages describe the whole set; may
     * be null if the server sends no list.
     */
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
