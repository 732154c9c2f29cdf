/*
 * Serializable model of a friend-request list response: a list of items, each holding one
 * request's ids, names, avatar, text, dates and accepted state. The request fragment binds rows
 * from these fields and changes accepted locally after accept or ignore.
 */
package com.fenvofen.jxm_content.contact;

import java.io.Serializable;
import java.util.List;

public class NewFriendsListBean implements Serializable {
    /**
     * Passed straight to the list adapter by the fragment after each load.
     */
    public List<NewFriendsItem> list;

    public static class NewFriendsItem implements Serializable {
        public String id;
        public String userid;
        public String userName;
        public int userRole;
        public Object image;//照片
        public Object schoolName;//学校名称
        public Object cityName;//城市名称
        public Object mainClassName;//班级名称
        public String respondent;//被加好友
        public String applydate;//申请日期
        public String responddate;//同意申请日期
        /**
         * The fragment reads 0 as still pending with buttons, 1 as "已同意" and 2 as "已忽略", and
         * writes 1 or 2 after a successful accept or ignore.
         */
        public int accepted;
        public String content;//申请描述内容
        public int time;
        public String avatar;
        public String nickName;

        @Override
        public String toString() {
            // Every field is listed; string fields other than userName are wrapped in single
            // quotes.
            return "InstituteBean{" +
                    "id='" + id + '\'' +
                    ", userid='" + userid + '\'' +
                    ", userName=" + userName +
                    ", userRole=" + userRole +
                    ", image=" + image +
                    ", schoolName=" + schoolName +
                    ", cityName=" + cityName +
                    ", mainClassName=" + mainClassName +
                    ", respondent='" + respondent + '\'' +
                    ", applydate='" + applydate + '\'' +
                    ", responddate='" + responddate + '\'' +
                    ", accepted=" + accepted +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, which prints each item's toString in turn.
        return "NewFriendsListBean{" +
                "list=" + list +
                '}';
    }
}
