/*
 * Holds one child's profile as a serializable record. Helpers build a location string and report
 * whether a student number and a class name are present.
 */
package com.fenvofen.mall.model.child;

import android.text.TextUtils;

import java.io.Serializable;

public class ChildInfoBean implements Serializable {

    /**
     * bindId : vibae5efth
     * mainUserId : string
     * userId : vibae5efth
     * sex : 0
     * provinceName :
     * regionName:
     * regionAreaName:
     * avatar : string
     * nickName : hello
     * isBindCommunity : 0
     */

    public String bindId;
    public String mainUserId;
    public String userId;
    public int sex;
    public String birthDate;
    public String provinceName;
    public String regionName;
    public String regionAreaName;

    public int relation;
    public String schoolName;
    public String mobileNumber;

    public boolean isChecked;

    public String avatar;
    public int isBindCommunity;
    public String nickName;
    public int gradeType;

    //权限状态
    public boolean login;

    public String studentNumber;//学号
    public String thirdName;//班级名称

    @Override
    public String toString() {
        // The printed form leaves out mobileNumber, isChecked, isBindCommunity, login,
        // studentNumber and thirdName, so logs built from it never show them.
        return "ChildInfoBean{" +
                "bindId='" + bindId + '\'' +
                ", mainUserId='" + mainUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", sex=" + sex +
                ", birthDate='" + birthDate + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", regionName='" + regionName + '\'' +
                ", regionAreaName='" + regionAreaName + '\'' +
                ", relation=" + relation +
                ", schoolName='" + schoolName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gradeType=" + gradeType +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    /**
     * Joins the three place names with single spaces and does not check them, so a null part
     * prints as the word null. For example, province A, region B and no area give "A B null".
     */
    public String getLocationStr() {
        return provinceName + " " + regionName + " " + regionAreaName;
    }

    /**
     * True only when studentNumber is neither null nor empty; isGroupNameExist applies the same
     * test to thirdName.
     */
    public boolean isSchoolIdExist(){
        return !TextUtils.isEmpty(studentNumber);
    }

    public boolean isGroupNameExist(){
        return !TextUtils.isEmpty(thirdName);
    }

}
