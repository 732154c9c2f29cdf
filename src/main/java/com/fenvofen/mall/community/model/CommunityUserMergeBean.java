/*
 * Holds two size counts and a list of CommunityUserMergeInfo entries that starts empty rather than
 * null; the nested class is static, so entries need no outer instance.
 */
package com.fenvofen.mall.community.model;

import java.util.ArrayList;
import java.util.List;

public class CommunityUserMergeBean {
    public int personSize;
    public int communitySize;
    public List<CommunityUserMergeInfo> list=new ArrayList<>();

    public static class CommunityUserMergeInfo{
        public String id;
        public String avator;
        public String firstName;
        public String SecondName;
        public int isOpen;
        public int isCommunity;
        public boolean isJoin;
    }
}
