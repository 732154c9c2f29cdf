/*
 * Extends the base user record with profile, school and forum fields, and bridges them to the
 * key-value store reached through FLApplication.dbsp. persistence copies a chosen subset of fields
 * under fixed string keys, and the static getters read those same keys back, so a key renamed on
 * one side must change on the other. Most getters fall back to a default when dbsp is null: an
 * empty string for strings, -1 for ints and "none" for the school id, while the Context overloads
 * open a new DBSharedPreferences instead. Password and login name are written by their own
 * setters, never by persistence.
 */
package com.fenvofen.mall.model;

import android.content.Context;
import android.text.TextUtils;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.SPManager;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.orhanobut.logger.Logger;

public class UserInfoDetail extends UserInfo {

    public String userName;
    /**
     * Not written by persistence; the stored "password" value comes only from setLoginPwd and
     * resetOwnUserPwd.
     */
    public String passWord;
    /**
     * 昵称
     */
    public String nickName;
    public int experienceValue;
    //头像的url路径
    public String imgUrl;
    public String mobileNumber;
    public String phoneNumber;
    /**
     * 邮箱
     */
    public String email;
    /**
     * QQ账号
     */
    public String qq;
    /**
     * 微信账号
     */
    public String weiXin;
    /**
     * 微博账号
     */
    public String weiBo;
    //地址
    public String address;
    /**
     * 邮政编码
     */
    public String postCode;
    /**
     * 血型
     */
    public int bloodType;
    public String registerIP;
    /**
     * Persisted under "schoolID", the key getOwnUserSchoolId reads.
     */
    public String schoolID;
    public String relationId;
    public String studentNum;
    public String registerNum;
    public String introduction;
    public String jobNumber;
    public String synchronize;
    public String chatid;
    public boolean isFriend;
    public String cityName;
    public String mainClassName;
    /**
     * 学校名称
     */
    public String schoolName;
    /**
     * 用户学校图标
     */
    public String schoolLogo;
    /**
     * 关系
     */
    public int relation;
    public String petName;
    /**
     * 当前经验
     */
    public int forumExperience;
    /**
     * 当前积分
     */
    public int forumScore;
    public int stars;
    /**
     * 用户id
     */
    public String userId;
    /**
     * Separate from the inherited permission int; persistence writes neither.
     */
    public int userPermission;
    public boolean login;

    /**
     * Persisted under "avatar"; the inherited avt and imgUrl are separate fields that persistence
     * does not write.
     */
    public String avatar;
    //是否签到
    public boolean signIn;

    public int k6kt;

    /**
     * Persisted under "packageCode" and also logged through Logger.d during persistence.
     */
    public String packageCode;

    /**
     * Prints only fields declared in this class, including passWord; inherited id, sex, role,
     * permission, name, avt and balance do not appear because this override replaces
     * UserInfo.toString.
     */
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

    /**
     * 持久化存储
     */
    public void persistence() {
        // Key literals here must match those read by the static getters; role is the inherited
        // UserInfo field.
        FLApplication.dbsp.putString("userName", userName);
        FLApplication.dbsp.putInteger("role", role);
        FLApplication.dbsp.putString("_id", userId);
        FLApplication.dbsp.putString("nickName", nickName);
        FLApplication.dbsp.putString("avatar", avatar);
        FLApplication.dbsp.putString("schoolID", schoolID);
        FLApplication.dbsp.putString("chatid", chatid);
        // forumExperience, forumScore and stars go through putInteger, matching the getInteger
        // reads in getOwnExperienceValue, getOwnScoreValue and getUserStars.
        FLApplication.dbsp.putInteger("forumExperience", forumExperience);
        FLApplication.dbsp.putString("schoolName", schoolName);
        FLApplication.dbsp.putString("schoolLogo", schoolLogo);
        FLApplication.dbsp.putInteger("forumScore", forumScore);
        FLApplication.dbsp.putInteger("stars", stars);
        // Uses userName when nickName is null or empty; for example nickName "" and userName "abc"
        // store finalName "abc".
        String finalName = TextUtils.isEmpty(nickName) ? userName : nickName;
        FLApplication.dbsp.putString("finalName", finalName);
        FLApplication.dbsp.putString("packageCode", packageCode);
        Logger.d("when login and userInfo persistence, packageCode: " + packageCode);
        // Runs after every dbsp write, passing the same userId to SPManager.setUserId along with
        // the BaseApplication instance.
        SPManager.getInstance().setUserId(BaseApplication.getIns(), userId);
    }

    /**
     * Reads the "password" key that setLoginPwd writes; an empty string comes back when dbsp is
     * null.
     */
    public static String getOwnUserPwd() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("password");
        }
        return "";
    }

    /**
     * Writes an empty string only when a non-empty password is stored, leaving an already empty
     * value alone. Unlike the getters it reads dbsp directly, so it expects dbsp to be non-null.
     */
    public static void resetOwnUserPwd() {
        String pwd = FLApplication.dbsp.getString("password");
        if (!TextUtils.isEmpty(pwd))
            FLApplication.dbsp.putString("password", "");
    }

    public static String getOwnUserName() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("userName");
        }
        return "";
    }

    public static String getOwnNickName() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("nickName");
        }
        return "";
    }

    /**
     * Reads "login_userName", a key separate from "userName" that only setLoginUserName writes.
     */
    public static String getOwnLoginUserName() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("login_userName");
        }
        return "";
    }

    public static void setLoginUserName(String name) {
        FLApplication.dbsp.putString("login_userName", name);
    }

    public static String getOwnUserId() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("_id");
        }
        return "";
    }

    /**
     * When dbsp is null, builds a fresh DBSharedPreferences on the given Context and reads "_id"
     * from it instead of returning an empty string.
     */
    public static String getOwnUserId(Context mContext) {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("_id");
        } else {
            return new DBSharedPreferences(mContext).getString("_id");
        }
    }

    public static String getOwnUserChatId() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("chatid");
        }
        return "";
    }

    /**
     * Same fallback as the Context overload of getOwnUserId, but for the "chatid" key.
     */
    public static String getOwnUserChatId(Context mContext) {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("chatid");
        } else {
            return new DBSharedPreferences(mContext).getString("chatid");
        }
    }

    /**
     * Returns -1 only when dbsp is null; otherwise it returns whatever getInteger gives for
     * "role".
     */
    public static int getOwnRole() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getInteger("role");
        }
        return -1;
    }


    /**
     * True when the stored role passes any of the four UserRole checks; dbsp is read directly, so
     * it must be non-null.
     */
    public static boolean isMaster() {
        int role = FLApplication.dbsp.getInteger("role");
        return UserRole.isHeadmaster(role) || UserRole.isManager(role)
                || UserRole.isEducation(role) || UserRole.isK6ktHelper(role);
    }

    public static String getOwnUserAvatar() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("avatar");
        }
        return "";
    }

    /**
     * The only string getter whose fallback is "none" rather than an empty string.
     */
    public static String getOwnUserSchoolId() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getString("schoolID");
        }
        return "none";
    }

    /**
     * Reads dbsp directly with no fallback, as getOwnUserSchoolLogo does, so both expect dbsp to
     * be non-null.
     */
    public static String getOwnUserSchoolName() {
        return FLApplication.dbsp.getString("schoolName");
    }

    public static String getOwnUserSchoolLogo() {
        return FLApplication.dbsp.getString("schoolLogo");
    }

    /**
     * Gives -1 when dbsp is null, the same int fallback as getOwnScoreValue and getUserStars.
     */
    public static int getOwnExperienceValue() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getInteger("forumExperience");
        }
        return -1;
    }

    public static int getOwnScoreValue() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getInteger("forumScore");
        }
        return -1;
    }

    public static int getUserStars() {
        if (null != FLApplication.dbsp) {
            return FLApplication.dbsp.getInteger("stars");
        }
        return -1;
    }

    /**
     * Writes the key that getOwnUserPwd reads; resetOwnUserPwd later blanks it.
     */
    public static void setLoginPwd(String pwd) {
        FLApplication.dbsp.putString("password", pwd);
    }

    /**
     * 判断用户是否为家长
     *
     * @return 是家长身份则返回true，否则返回false
     */
    public static boolean isParent() {
        // Reads the same "role" key as isMaster and hands the test to UserRole.isParent; dbsp must
        // be non-null.
        int role = FLApplication.dbsp.getInteger("role");
        return UserRole.isParent(role);
    }

}
