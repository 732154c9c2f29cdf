/*
 * Serializable base user record with id, sex, role, permission, name, avatar and balance;
 * UserInfoDetail extends it.
 */
package com.fenvofen.mall.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String id;
    public int sex;
    /**
     * Same int that UserInfoDetail.persistence writes under the "role" key and that getOwnRole,
     * isMaster and isParent read back.
     */
    public int role;
    /**
     * 用户权限
     */
    public int permission;
    public String name;
    //头像
    public String avt;
    //电子账户余额
    public double balance;

    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", sex=" + sex +
                ", role=" + role +
                ", permission=" + permission +
                ", name='" + name + '\'' +
                ", avt='" + avt + '\'' +
                ", balance=" + balance +
                '}';
    }
}
