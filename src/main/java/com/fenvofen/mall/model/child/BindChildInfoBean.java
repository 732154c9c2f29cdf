/*
 * Carries a bound child's account name, nickname, avatar and login flag as a serializable record.
 * Its toString lists every field.
 */
package com.fenvofen.mall.model.child;

import java.io.Serializable;

public class BindChildInfoBean implements Serializable {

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
