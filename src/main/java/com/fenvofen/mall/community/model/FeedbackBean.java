/*
 * Carries a count and a list of entries, each a flat set of public fields for ids, text, a cover
 * and file URL, a user's name and picture, and integer type, role, level and second values.
 */
package com.fenvofen.mall.community.model;

import java.util.List;

public class FeedbackBean {

    /**
     * Starts at 0 until set.
     */
    public int count = 0;
    public List<FeedbackInfo> list;

    public static class FeedbackInfo  {
        public String backId;
        public String userId;
        public String contactId;
        public String cover;
        public int type;
        public String description;
        public String parentId;
        public int role;
        public int level;
        public String id;
        public String dateTime;
        public String fileUrl;
        public int second;
        public List<?> alist;
        public String userName;
        public String userUrl;
    }
}
