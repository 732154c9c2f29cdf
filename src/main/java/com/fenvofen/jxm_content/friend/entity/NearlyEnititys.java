package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近玩伴的一页
 */
public class NearlyEnititys implements Serializable {
    public int totalCount;
    public List<NearlyFirendEntitiy> result;
}
