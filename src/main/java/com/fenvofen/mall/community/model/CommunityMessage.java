/*
 * One page of community share results, with paging figures and an unread total. result holds the
 * entries, and toString prints every field, including each entry's own string form.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;
import java.util.List;

public class CommunityMessage implements Serializable {
    public int page;
    public int pageSize;
    public int totalCount;
    public int totalPages;
    public int totalUnReadCount;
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
