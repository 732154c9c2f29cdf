/*
 * Carries a create-community reply: a status code, an error text and a nested record with the new
 * community's ids, name, images, QR link, owner and creation time.
 */
package com.fenvofen.jxm_content.community;

public class CreateCommunityBean {

    public String code;
    public CreateCommunityMsg message;
    public String errorMessage;


    public static class CreateCommunityMsg {

        public String id;
        public String emChatId;
        public String searchId;
        public String name;
        public String logo;
        public String desc;
        public String qrUrl;
        public String owerId;
        public String headImage;
        public String createTime;
    }
}
