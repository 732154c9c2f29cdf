/*
 * Serializable base user record with id, sex, role, permission, name, avatar string and balance;
 * UserInfoDetail extends it.
 */
package com.fenvofen.mall.forum.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String id;
    public int sex;             //2,
    public int role;            //1,
    public int permission;      //0,
    public String name;
    public String avt;          //"",
    /**
     * Stored as a double, so amounts are binary floating point, not exact decimals.
     */
    public double balance;      //0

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
