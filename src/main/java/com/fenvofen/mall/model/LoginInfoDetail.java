/*
 * Data holder for a reply with a code string and a nested message object, which in turn nests a
 * map object. All three levels are plain public fields with hand-written toString methods, so the
 * whole tree prints as one line when logged. Nothing here checks the code or fills defaults; each
 * field stays null, false or zero unless it is assigned.
 */
package com.fenvofen.mall.model;

public class LoginInfoDetail {

    public String code;
    /**
     * May be null; toString then prints "message=null" without throwing, because string
     * concatenation renders null as text.
     */
    public MessageBean message;

    @Override
    public String toString() {
        return "LoginInfoDetail{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer LoginInfoDetail instance.
     */
    public static class MessageBean {

        public boolean empty;
        public int userRole;
        public String userRemovePermission;
        public String realName;
        public String schoolName;
        public String schoolId;
        public String schoolLogo;
        public int experience;
        public String schoolNavs;
        public String userPermission;
        public String sso;
        public String id;
        public String userName;
        public String packageCode;
        public String avatar;
        public String educationLogo;
        public int k6kt;
        public String chatid;
        /**
         * Third level of the tree; its toString is pulled into this object's output through the
         * map entry.
         */
        public MapBean map;
        public String cloudUrl;
        public String midAvatar;
        public String maxAvatar;
        public String minAvatar;

        @Override
        public String toString() {
            // Prints every field, in alphabetical rather than declaration order; a new field shows
            // up in logs only if it is added here by hand.
            return "MessageBean{" +
                    "avatar='" + avatar + '\'' +
                    ", chatid='" + chatid + '\'' +
                    ", cloudUrl='" + cloudUrl + '\'' +
                    ", educationLogo='" + educationLogo + '\'' +
                    ", empty=" + empty +
                    ", experience=" + experience +
                    ", id='" + id + '\'' +
                    ", k6kt=" + k6kt +
                    ", map=" + map +
                    ", maxAvatar='" + maxAvatar + '\'' +
                    ", midAvatar='" + midAvatar + '\'' +
                    ", minAvatar='" + minAvatar + '\'' +
                    ", packageCode='" + packageCode + '\'' +
                    ", realName='" + realName + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    ", schoolLogo='" + schoolLogo + '\'' +
                    ", schoolName='" + schoolName + '\'' +
                    ", schoolNavs='" + schoolNavs + '\'' +
                    ", sso='" + sso + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPermission='" + userPermission + '\'' +
                    ", userRemovePermission='" + userRemovePermission + '\'' +
                    ", userRole=" + userRole +
                    '}';
        }

        /**
         * Holds only strings, including a k6kt string, while the enclosing MessageBean declares
         * k6kt as an int.
         */
        public static class MapBean {

            public String avt;
            public String k6kt;
            public String nnm;
            public String packageCode;
            public String ui;
            public String un;
            public String ur;

            @Override
            public String toString() {
                // Quotes every value, so a null field prints as avt='null' with the quotes around
                // the text.
                return "MapBean{" +
                        "avt='" + avt + '\'' +
                        ", k6kt='" + k6kt + '\'' +
                        ", nnm='" + nnm + '\'' +
                        ", packageCode='" + packageCode + '\'' +
                        ", ui='" + ui + '\'' +
                        ", un='" + un + '\'' +
                        ", ur='" + ur + '\'' +
                        '}';
            }
        }
    }
}
