package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.util.List;

/**
 * One page of a vote's comments.
 */
public class PartincontentPageinfo {
    public int totalCount;
    public List<PartInContentDTO> result;
}
