/*
 * Serializable holder for a user's profile and school data, filled field by field through setters
 * with no checks and no defaults beyond Java's own (null strings, zero ints, false). The nested
 * MapBean carries a separate group of short-named string fields, and User refers to one through
 * map. Nothing ties the two together: values that appear in both, such as packageCode and k6kt,
 * are set and read independently.
 */
package com.fenvofen.mall.DDComponentBase.baseService.bean;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Plain stored flag. isEmpty reports whatever setEmpty last set, not whether the other fields
     * are blank, so a freshly built User with every field null still returns false.
     */
    private boolean empty;
    private String id;
    private String realName;
    private String userName;
    private String chatid;
    private String maxAvatar;
    private String schoolName;
    /**
     * Role is an int, so a role that was never set reads as 0 and cannot be told apart from a role
     * explicitly set to 0.
     */
    private int userRole;
    private String schoolId;
    /**
     * userPermission and userRemovePermission are two separate strings; nothing here parses or
     * combines them.
     */
    private String userPermission;
    private String userRemovePermission;
    private String educationLogo;
    /**
     * Kept apart from MapBean.packageCode; updating one never changes the other.
     */
    private String packageCode;
    private String sso;
    private String schoolNavs;
    private String schoolLogo;
    private String cloudUrl;
    /**
     * Stored as an int here but as a String in MapBean, with no conversion between them, so a
     * value of "12" in the map does not appear here as 12.
     */
    private int k6kt;
    /**
     * Null until setMap is called, so callers of getMap must handle a missing MapBean.
     */
    private MapBean map;
    private int experience;
    /**
     * minAvatar, avatar, midAvatar and maxAvatar are four independent strings; setting one leaves
     * the others untouched.
     */
    private String minAvatar;
    private String avatar;
    private String midAvatar;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getMaxAvatar() {
        return maxAvatar;
    }

    public void setMaxAvatar(String maxAvatar) {
        this.maxAvatar = maxAvatar;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(String userPermission) {
        this.userPermission = userPermission;
    }

    public String getUserRemovePermission() {
        return userRemovePermission;
    }

    public void setUserRemovePermission(String userRemovePermission) {
        this.userRemovePermission = userRemovePermission;
    }

    public String getEducationLogo() {
        return educationLogo;
    }

    public void setEducationLogo(String educationLogo) {
        this.educationLogo = educationLogo;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getSso() {
        return sso;
    }

    public void setSso(String sso) {
        this.sso = sso;
    }

    public String getSchoolNavs() {
        return schoolNavs;
    }

    public void setSchoolNavs(String schoolNavs) {
        this.schoolNavs = schoolNavs;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public int getK6kt() {
        return k6kt;
    }

    public void setK6kt(int k6kt) {
        this.k6kt = k6kt;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getMinAvatar() {
        return minAvatar;
    }

    public void setMinAvatar(String minAvatar) {
        this.minAvatar = minAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMidAvatar() {
        return midAvatar;
    }

    public void setMidAvatar(String midAvatar) {
        this.midAvatar = midAvatar;
    }

    /**
     * Static, so it holds no reference to an outer User and can be built on its own. It must be
     * Serializable because User's map field is written along with the User, and a non-serializable
     * field there would make that fail with NotSerializableException.
     */
    public static class MapBean implements Serializable{

        /**
         * All seven fields are strings, including k6kt, and each stays null until its setter runs.
         */
        private String ui;
        private String k6kt;
        private String packageCode;
        private String un;
        private String nnm;
        private String ur;
        private String avt;

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public String getK6kt() {
            return k6kt;
        }

        public void setK6kt(String k6kt) {
            this.k6kt = k6kt;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getUn() {
            return un;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public String getNnm() {
            return nnm;
        }

        public void setNnm(String nnm) {
            this.nnm = nnm;
        }

        public String getUr() {
            return ur;
        }

        public void setUr(String ur) {
            this.ur = ur;
        }

        public String getAvt() {
            return avt;
        }

        public void setAvt(String avt) {
            this.avt = avt;
        }
    }
}
