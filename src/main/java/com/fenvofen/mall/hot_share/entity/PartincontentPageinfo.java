package com.fenvofen.mall.hot_share.entity;

import java.util.List;

public class PartincontentPageinfo {
    public int totalCount;
    public List<PartInContentDTO> result;
}
