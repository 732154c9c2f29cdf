/*
 * Wraps a list of NewFriendsItem entries. Each entry holds user ids and names, a role, apply and
 * respond dates, an accepted value, content, a time value, an avatar and a nickname. The outer
 * list is not initialised, so it stays null until assigned. Every field is public and is filled
 * directly, without validation.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;
import java.util.List;

public class NewFriendsListBean implements Serializable {

    public List<NewFriendsItem> list;

    @Override
    public String toString() {
        return "NewFriendsListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * One entry in the list. Four of its fields are typed Object and the rest are strings or ints.
     */
    public static class NewFriendsItem implements Serializable {

        /**
         * id : 1
         * userid : 1
         * userName : 用户还敌敌畏哦啊哦
         * userRole : 1
         * image : 1
         * schoolName : 1
         * cityName : 1
         * mainClassName : 1
         * respondent : 1
         * applydate : 1
         * responddate : 1
         * accepted : 1
         * content : 1
         * time : 1
         * avatar : 1
         * nickName : 1
         */

        public String id;
        public String userid;
        public String userName;
        public int userRole;
        /**
         * image, schoolName, cityName and mainClassName accept any value. Callers must check or
         * cast before using them as strings.
         */
        public Object image;
        public Object schoolName;
        public Object cityName;
        public Object mainClassName;
        public String respondent;
        /**
         * The apply and respond dates are strings, so they keep whatever text format they were
         * given and are not parsed here.
         */
        public String applydate;
        public String responddate;
        /**
         * userRole, accepted and time are ints, and each defaults to 0 when unset.
         */
        public int accepted;
        public String content;
        public int time;
        public String avatar;
        public String nickName;

        @Override
        public String toString() {
            // userName and the Object fields print without quotes. id, userid, the dates, content,
            // avatar and nickName print inside single quotes.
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
}
