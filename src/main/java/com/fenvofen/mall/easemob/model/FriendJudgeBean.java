/*
 * Reply to a friendship check: a status code plus a message holding one isFriend flag.
 */
package com.fenvofen.mall.easemob.model;

public class FriendJudgeBean {

    /**
     * code : 200
     * message : {"isFriend":false}
     */

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "FriendJudgeBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing FriendJudgeBean.
     */
    public class MessageBean {
        /**
         * isFriend : false
         */

        public boolean isFriend;

        @Override
        public String toString() {
            return "MessageBean{" +
                    "isFriend=" + isFriend +
                    '}';
        }
    }
}
