/*
 * Gathers persons and communities into one list of merge entries, with a separate count for each
 * kind.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityUserMergeBean
{
    public List<CommunityUserMergeInfo> list = new ArrayList<>();
    /**
     * Plain fields that nothing here derives from list, so callers must fill them.
     */
    public int communitySize;
    public int personSize;

    public static class CommunityUserMergeInfo implements Serializable
    {
        public String id;
        public String firstName;
        public String SecondName;
        public String avator;
        public boolean isJoin;
        public int isOpen;
        // 区分是社区还是个人
        public int isCommunity; // 0人 1社区
    }
}
