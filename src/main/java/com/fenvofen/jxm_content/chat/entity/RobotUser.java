/*
 * Lowercases the username before passing it to the parent constructor.
 */
package com.fenvofen.jxm_content.chat.entity;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
