/*
 * Serializable result of a comment query. It holds the homework item being discussed, a count and
 * a list of comment entries. Each entry can carry its own list of entries of the same type, so
 * comments form a tree whose depth is set only by the data.
 */
package com.fenvofen.mall.community.homework.model;

import java.io.Serializable;
import java.util.List;

public class HwCommentDataBean implements Serializable {
    /**
     * The homework item the comments belong to, reusing the detail type from HwListDataBean.
     */
    public HwListDataBean.HwDetailData desc;
    public int count;
    public List<HwCommentData> list;

    public static class HwCommentData implements Serializable{
        public String backId;
        public  String contactId;
        public  String dateTime;
        public  String description;
        public  String id;
        public  int level;
        public  String parentId;
        public  int role;
        public  int second;
        public  int type;
        public  String userId;
        public  String userName;
        public  String userUrl;
        public  String backName;
        public String cover;
        public String fileUrl;
        /**
         * Nested replies of the same type. toString recurses through them, so a deep reply tree
         * produces a long string.
         */
        public List<HwCommentData> alist;

        @Override
        public String toString() {
            return "HwCommentData{" +
                    "backId='" + backId + '\'' +
                    ", contactId='" + contactId + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", description='" + description + '\'' +
                    ", id='" + id + '\'' +
                    ", level=" + level +
                    ", parentId='" + parentId + '\'' +
                    ", role=" + role +
                    ", second=" + second +
                    ", type=" + type +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userUrl='" + userUrl + '\'' +
                    ", backName='" + backName + '\'' +
                    ", cover='" + cover + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", alist=" + alist +
                    '}';
        }
    }
}
