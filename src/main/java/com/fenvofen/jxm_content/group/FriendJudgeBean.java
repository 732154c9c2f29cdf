/*
 * Holds a reply with a code and a message carrying an isFriend flag; both toString methods print
 * exactly those fields.
 */
package com.fenvofen.jxm_content.group;

public class FriendJudgeBean {

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "FriendJudgeBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public class MessageBean {

        public boolean isFriend;

        @Override
        public String toString() {
            return "MessageBean{" +
                    "isFriend=" + isFriend +
                    '}';
        }
    }
}
