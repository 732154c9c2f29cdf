package com.fenvofen.mall.community.model;

import java.util.List;

/**
 * community/partInContent.do: one page of the shares posted under a post.
 */
public class PartincontentPageinfo {
    public int totalCount;
    public List<PartInContentDto> result;
}
