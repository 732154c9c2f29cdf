/*
 * A chat robot user: an EaseUser built from a lowercased copy of the given username, so the
 * username must be non-null.
 */
package com.fenvofen.mall.easemob.domain;

import com.fenvofen.jxm_content.chat.entity.EaseUser;

/**
 * 聊天机器人，继承EaseUser
 *
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
