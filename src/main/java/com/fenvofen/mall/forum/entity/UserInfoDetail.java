/*
 * Extends UserInfo with profile, contact, school, forum and login-state fields, all public and set
 * directly. Because its parent is Serializable it is Serializable too, and every field declared
 * here is part of that form, since none is transient. Its toString prints only the fields declared
 * in this class, so the inherited id, name, role, avt and balance do not appear in it.
 */
package com.fenvofen.mall.forum.entity;

public class UserInfoDetail extends UserInfo {

    public String userName;     //用户名
    public String passWord;     //密码
    public String nickName;     //昵称
    public int experienceValue; //经验值
    public String imgUrl;       //头像
    public String mobileNumber; //手机号
    /**
     * Held apart from mobileNumber; no code here copies one into the other.
     */
    public String phoneNumber;
    public String email;        //电子邮箱
    public String qq;           //QQ
    public String weiXin;       //微信
    public String weiBo;        //微博
    public String address;      //地址
    public String postCode;     //邮编
    public int bloodType;
    public String registerIP;   //提交用户者IP
    public String schoolID;     //学校主ID号
    public String relationId;
    /**
     * Distinct from registerNum, which carries the student-number comment; nothing here links the
     * two.
     */
    public String studentNum;
    public String registerNum;  //学号
    public String introduction; //介绍
    public String jobNumber;    //教工号
    public String synchronize;
    public String chatid;       //聊天功能id
    public boolean isFriend;
    public String cityName;     //地区
    public String mainClassName;//作为主管班级的名称
    public String schoolName;   //学校名称
    public String schoolLogo;
    public int relation;
    public String petName;
    public int forumExperience; //帖子经验值
    public int forumScore;      //帖子积分
    public int stars;           //星数
    /**
     * Separate from the inherited id field; this class does not keep the two in step.
     */
    public String userId;
    /**
     * Separate from the inherited permission field; the two are not linked here.
     */
    public int userPermission;  //用户权限
    public boolean login;       //用户登录状态
    /**
     * Separate from imgUrl and the inherited avt; nothing here keeps these three in sync.
     */
    public String avatar;       //头像
    public boolean signIn;
    public int k6kt;
    public String packageCode;

    /**
     * Explicit no-argument constructor; as it is the only one, it acts like the default and leaves
     * every field null, false or 0.
     */
    public UserInfoDetail() {
    }

    @Override
    public String toString() {
        return "UserInfoDetail{" +
                "userName='" + userName + '\'' +
                ", passWord='" + passWord + '\'' +
                ", nickName='" + nickName + '\'' +
                ", experienceValue=" + experienceValue +
                ", imgUrl='" + imgUrl + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", weiBo='" + weiBo + '\'' +
                ", address='" + address + '\'' +
                ", postCode='" + postCode + '\'' +
                ", bloodType=" + bloodType +
                ", registerIP='" + registerIP + '\'' +
                ", schoolID='" + schoolID + '\'' +
                ", relationId='" + relationId + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", registerNum='" + registerNum + '\'' +
                ", introduction='" + introduction + '\'' +
                ", jobNumber='" + jobNumber + '\'' +
                ", synchronize='" + synchronize + '\'' +
                ", chatid='" + chatid + '\'' +
                ", isFriend=" + isFriend +
                ", cityName='" + cityName + '\'' +
                ", mainClassName='" + mainClassName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", schoolLogo='" + schoolLogo + '\'' +
                ", relation=" + relation +
                ", petName='" + petName + '\'' +
                ", forumExperience=" + forumExperience +
                ", forumScore=" + forumScore +
                ", stars=" + stars +
                ", userId='" + userId + '\'' +
                ", userPermission=" + userPermission +
                ", login=" + login +
                ", avatar='" + avatar + '\'' +
                ", signIn=" + signIn +
                ", k6kt=" + k6kt +
                ", packageCode='" + packageCode + '\'' +
                '}';
    }
}
