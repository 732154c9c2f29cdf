package com.fenvofen.jxm_content.chat.eventbus;

import com.fenvofen.jxm_content.chat.entity.GiftListBean;

/**
 * 礼物送出后，通知聊天页发出礼物消息
 */
public class SendMsgEvent {
    private GiftListBean.GiftItemBean itemBean;
    private String userId;
    private String userName;

    public SendMsgEvent(GiftListBean.GiftItemBean itemBean, String userName, String userId) {
        this.itemBean = itemBean;
        this.userName = userName;
        this.userId = userId;
    }

    public GiftListBean.GiftItemBean getItemBean() {
        return itemBean;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
