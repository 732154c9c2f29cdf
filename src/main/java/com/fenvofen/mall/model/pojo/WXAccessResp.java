/*
 * Models a user lookup response: a string code plus a MessageBean carrying an account profile,
 * which holds a MapBean of short-keyed values. The three levels nest as fields and each is
 * Serializable, so the whole object graph can be serialized together. Each toString calls the next
 * level's toString, so printing the outer object prints the full profile. The field names repeat
 * the keys of the samples documented above each class.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;
import java.util.List;

public class WXAccessResp implements Serializable {

    /**
     * code : 0
     * message : {"isExist":"N","openid":"<openid>","sso":"<sso>","chatid":"","headimgurl":"http://wx.qlogo.cn/mmopen/<avatar>/0","avatar":"","userPermission":"","realName":"","schoolName":"","educationLogo":"k6kt","map":{"avt":"http://mobile.example/images/user_default_avatar.jpg","k6kt":"<app_id>","un":"wechat_user1","nnm":"微信昵称_user1","ui":"<user_id>" },"experience":0,"userRole":3,"privilege":[],"schoolId":"","userRemovePermission":"","userName":"wechat_user1","nickname":"微信昵称_user1","language":"zh_CN","unionid":"<unionid>","cloudUrl":"http://mobile.example","age":0,"sex":0,"id":"<user_id>","minAvatar":"","k6kt":1,"maxAvatar":"","city":"","province":"","country":""}
     */

    public String code;
    /**
     * Null when not assigned, and toString then prints message=null instead of failing.
     */
    public MessageBean message;

    @Override
    public String toString() {
        return "WXAccessResp{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Its fields follow the sample message object, plus midAvatar, empty, schoolLogo and
     * schoolNavs, which the sample lacks; the sample's age key has no field here.
     */
    public static class MessageBean implements Serializable {
        /**
         * isExist : N
         * openid : <openid>
         * sso : <sso>
         * chatid :
         * headimgurl : http://wx.qlogo.cn/mmopen/<avatar>/0
         * avatar :
         * userPermission :
         * realName :
         * schoolName :
         * educationLogo : k6kt
         * map : {"avt":"http://mobile.example/images/user_default_avatar.jpg","k6kt":"<app_id>","un":"wechat_user1","nnm":"微信昵称_user1","ui":"<user_id>"}
         * experience : 0
         * userRole : 3
         * privilege : []
         * schoolId :
         * userRemovePermission :
         * userName : wechat_user1
         * nickname : 微信昵称_user1
         * language : zh_CN
         * unionid : <unionid>
         * cloudUrl : http://mobile.example
         * age : 0
         * sex : 0
         * id : <user_id>
         * minAvatar :
         * k6kt : 1
         * maxAvatar :
         * city :
         * province :
         * country :
         */

        public String isExist;
        public String openid;
        public String sso;
        public String chatid;
        public String headimgurl;
        public String avatar;
        public String userPermission;
        public String realName;
        public String schoolName;
        public String educationLogo;
        /**
         * Nested short-keyed values; null when absent, and toString then prints map=null.
         */
        public MapBean map;
        public int experience;
        /**
         * A primitive int, so an absent value reads 0, not null; the same holds for sex,
         * experience and k6kt.
         */
        public int userRole;
        public String schoolId;
        public String userRemovePermission;
        public String userName;
        public String nickname;
        public String language;
        public String unionid;
        public String cloudUrl;
        public int sex;
        public String id;
        public String minAvatar;
        public String midAvatar;
        /**
         * An int here, while MapBean has a String field of the same name; the sample shows a
         * number here and a text id there.
         */
        public int k6kt;
        public String maxAvatar;
        /**
         * Absent from the sample; as a primitive boolean it reads false unless set.
         */
        public boolean empty;
        public String city;
        public String province;
        public String country;
        /**
         * Element type is left open as List<?>; the sample shows an empty array, and toString
         * prints it through the list's own toString.
         */
        public List<?> privilege;
        public String schoolLogo;
        public String schoolNavs;

        @Override
        public String toString() {
            // Prints every field of the class, though in an order different from the declarations;
            // map is printed through MapBean.toString.
            return "InstitutesMessage{" +
                    "isExist=" + isExist + '\'' +
                    "openid='" + openid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    ", language='" + language + '\'' +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", country='" + country + '\'' +
                    ", headimgurl='" + headimgurl + '\'' +
                    ", unionid='" + unionid + '\'' +
                    ", map=" + map +
                    ", empty=" + empty +
                    ", id='" + id + '\'' +
                    ", realName='" + realName + '\'' +
                    ", maxAvatar='" + maxAvatar + '\'' +
                    ", midAvatar='" + midAvatar + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userRemovePermission='" + userRemovePermission + '\'' +
                    ", userPermission='" + userPermission + '\'' +
                    ", schoolLogo='" + schoolLogo + '\'' +
                    ", cloudUrl='" + cloudUrl + '\'' +
                    ", minAvatar='" + minAvatar + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    ", userRole=" + userRole +
                    ", k6kt=" + k6kt +
                    ", schoolName='" + schoolName + '\'' +
                    ", schoolNavs='" + schoolNavs + '\'' +
                    ", educationLogo='" + educationLogo + '\'' +
                    ", chatid='" + chatid + '\'' +
                    ", sso='" + sso + '\'' +
                    ", experience=" + experience +
                    ", avatar='" + avatar + '\'' +
                    ", privilege=" + privilege +
                    '}';
        }

        /**
         * Short-keyed values nested inside the message, all five strings; it is Serializable so
         * the enclosing MessageBean can be serialized with it.
         */
        public static class MapBean implements Serializable {
            /**
             * avt : http://mobile.example/images/user_default_avatar.jpg
             * k6kt : <app_id>
             * un : wechat_user1
             * nnm : 微信昵称_user1
             * ui : <user_id>
             */

           public String avt;
           public String k6kt;
           public String un;
           public String nnm;
           public String ui;

            @Override
            public String toString() {
                // Prints ui first, in an order different from the field declarations.
                return "MapBean{" +
                        "ui='" + ui + '\'' +
                        ", k6kt='" + k6kt + '\'' +
                        ", un='" + un + '\'' +
                        ", nnm='" + nnm + '\'' +
                        ", avt='" + avt + '\'' +
                        '}';
            }
        }
    }
}
