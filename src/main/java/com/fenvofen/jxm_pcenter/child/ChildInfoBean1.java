package com.fenvofen.jxm_pcenter.child;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 家长绑定的小孩信息
 */
public class ChildInfoBean1 implements Serializable {
    private String bindId;
    private String userId;
    private String nickName;
    private String avatar;
    private String mobileNumber;
    private int relation;
    private int sex;
    private String birthDate;
    private String provinceName;
    private String regionName;
    private String regionAreaName;
    private String schoolName;
    private int gradeType;
    private int isBindCommunity;
    private String studentNumber;//学号
    private String thirdName;//群内名称

    public String getBindId() {
        return bindId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionAreaName() {
        return regionAreaName;
    }

    public String getLocationStr() {
        return provinceName + " " + regionName + " " + regionAreaName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public int getIsBindCommunity() {
        return isBindCommunity;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public boolean isSchoolIdExist() {
        return !TextUtils.isEmpty(studentNumber);
    }

    public boolean isGroupNameExist() {
        return !TextUtils.isEmpty(thirdName);
    }
}
