package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;

/**
 * 帖子回复者（打开个人主页时传递）
 */
public class FReplyDTO implements Serializable {
    public String personId;
    public String replyNickName;
    public String imageSrc;
}
