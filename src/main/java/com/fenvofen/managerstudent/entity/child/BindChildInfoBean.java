/*
 * Serializable holder for a bound child's user name, nickname, avatar and login flag; toString
 * prints all four fields, with the strings quoted, for logging.
 */
package com.fenvofen.managerstudent.entity.child;

import java.io.Serializable;

public class BindChildInfoBean implements Serializable{

    public String userName;
    public String nickName;
    public String avatar;
    public boolean isLogin;

    @Override
    public String toString() {
        return "BindChildInfoBean{" +
                "userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isLogin=" + isLogin +
                '}';
    }
}
