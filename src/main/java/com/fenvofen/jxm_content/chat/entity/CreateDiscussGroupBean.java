/*
 * Holds the response to creating a discussion group: a string code and a MessageBean describing
 * the new group. GroupInfoDao.addNewInfo copies the bean's emChatId, headImage and name into a
 * cached and stored GroupInfo. The sample in the comment lists more keys than the bean declares.
 */
package com.fenvofen.jxm_content.chat.entity;

public class CreateDiscussGroupBean {

    /**
     * code : 0
     * message : {"id":"02856241-814f-4e47-876b-bb804a2712c3","code":null,"emChatId":"8377b869-8c5d-439a-a1ce-c3ce746d2ddf","name":"讨论组名称","logo":null,"desc":null,"qrUrl":null,"headImage":null,"count":53,"members":null,"joins":null,"createTime":1528261396,"mine":null,"userIds":null,"bindCommunity":false}
     */

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "CreateDiscussGroupBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Group details from the create response. Only emChatId, headImage and name are read by
     * GroupInfoDao; the remaining fields are carried for other callers and for toString.
     */
    public static class MessageBean {
        /**
         * id : 02856241-814f-4e47-876b-bb804a2712c3
         * code : null
         * emChatId : 8377b869-8c5d-439a-a1ce-c3ce746d2ddf
         * name : 讨论组名称
         * logo : null
         * desc : null
         * qrUrl : null
         * headImage : null
         * count : 53
         * members : null
         * joins : null
         * createTime : 1528261396
         * mine : null
         * userIds : null
         * bindCommunity : false
         */

        public String id;
        public String emChatId;
        public String name;
        public String logo;
        public String desc;
        public String qrUrl;
        public String owerId;
        public String headImage;
        public int count;

        @Override
        public String toString() {
            return "MessageBean{" +
                    "id='" + id + '\'' +
                    ", emChatId='" + emChatId + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", qrUrl='" + qrUrl + '\'' +
                    ", owerId='" + owerId + '\'' +
                    ", headImage='" + headImage + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
