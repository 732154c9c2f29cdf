/*
 * Holds a response with a string code and a list of FlContactUser under message.
 */
package com.fenvofen.jxm_content.contact;

import com.fenvofen.jxm_content.friend.entity.FlContactUser;

import java.util.List;

/**
 * 模型对象
 * 用来接受网络请求返回的数据
 */
public class UnJoinedFriend {

    public String code;
    public List<FlContactUser> message;

}
