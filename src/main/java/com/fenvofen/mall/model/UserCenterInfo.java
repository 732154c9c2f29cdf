/*
 * Plain holder for a user's profile fields: contact details, names and avatar, sex as an int, and
 * a date split into year, month and day ints; toString prints all nine fields.
 */
package com.fenvofen.mall.model;

public class UserCenterInfo {

    public String phone;
    public int sex;
    //email address
    public String email;
    public String nickName;
    public String name;
    /**
     * Kept as separate ints with no range checks, so month 13 or day 0 pass through unchanged.
     */
    public int month;
    public int year;
    public int day;
    public String avatar;


    @Override
    public String toString() {
        return "UserCenterInfo{" +
                "phone='" + phone + '\'' +
                ", sex=" + sex +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", name='" + name + '\'' +
                ", month=" + month +
                ", year=" + year +
                ", day=" + day +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
