/*
 * Serializable data holder for an account response. It has one public string flag, many private
 * fields and a nested MapBean of string fields, and every field has a plain getter and setter
 * pair. Nothing here validates or derives values: each setter stores its argument as given, and
 * each getter returns the stored field.
 */
package com.fenvofen.jxm_pcenter.entity;

import java.io.Serializable;

public class WXAccessResp implements Serializable {
    /**
     * Public, and also exposed through getIsExist and setIsExist. It is a string, so callers
     * compare text rather than test a boolean.
     */
    public String isExist;
    /**
     * Exposed by isEmpty and setEmpty. As a boolean field it starts false until set.
     */
    private boolean empty;

    private String sso;
    private String id;
    private String realName;
    private String avatar;
    /**
     * The three sized avatar strings are stored separately from avatar, and nothing here derives
     * one from another.
     */
    private String minAvatar;
    private String midAvatar;
    private String maxAvatar;
    private String userName;
    private String userRemovePermission;
    private String userPermission;
    /**
     * Int fields such as userRole, experience, k6kt and isRen start at 0, so an unset value reads
     * the same as a real 0.
     */
    private int userRole;
    private String chatid;
    private int experience;
    private String schoolId;
    private String schoolName;
    private String educationLogo;
    private String schoolLogo;
    /**
     * This k6kt is an int, while MapBean's k6kt is a string. They are separate fields, and nothing
     * here copies one into the other.
     */
    private int k6kt;
    /**
     * interviewTime is kept as a raw string; no date parsing happens here.
     */
    private String interviewTime;
    /**
     * packageCode also exists in MapBean, and the two are stored apart.
     */
    private String packageCode;
    private String cloudUrl;

    /**
     * Returns null until setMap has stored a MapBean, so reads of its fields need that check.
     */
    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    private MapBean map;
    /**
     * schoolNavs is one string, not a list; any structure inside it is left to the reader.
     */
    private String schoolNavs;
    private int isRen;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Every accessor pair below stores and returns its field unchanged, with no null or range
     * checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getK6kt() {
        return k6kt;
    }

    public void setK6kt(int k6kt) {
        this.k6kt = k6kt;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getSchoolNavs() {
        return schoolNavs;
    }

    public void setSchoolNavs(String schoolNavs) {
        this.schoolNavs = schoolNavs;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getSso() {
        return sso;
    }

    public void setSso(String sso) {
        this.sso = sso;
    }

    public String getUserRemovePermission() {
        return userRemovePermission;
    }

    public void setUserRemovePermission(String userRemovePermission) {
        this.userRemovePermission = userRemovePermission;
    }

    public String getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(String userPermission) {
        this.userPermission = userPermission;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getMinAvatar() {
        return minAvatar;
    }

    public void setMinAvatar(String minAvatar) {
        this.minAvatar = minAvatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMaxAvatar() {
        return maxAvatar;
    }

    public void setMaxAvatar(String maxAvatar) {
        this.maxAvatar = maxAvatar;
    }

    public String getEducationLogo() {
        return educationLogo;
    }

    public void setEducationLogo(String educationLogo) {
        this.educationLogo = educationLogo;
    }

    public String getMidAvatar() {
        return midAvatar;
    }

    public void setMidAvatar(String midAvatar) {
        this.midAvatar = midAvatar;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public int getIsRen() {
        return isRen;
    }

    public void setIsRen(int isRen) {
        this.isRen = isRen;
    }

    /**
     * Nested serializable holder whose seven fields are all strings under short names, each with a
     * plain getter and setter. Its k6kt and packageCode share names with outer fields but hold
     * their own values.
     */
    public static class MapBean implements Serializable {

        private String un;
        private String ur;
        private String nnm;
        private String avt;
        private String k6kt;
        private String packageCode;
        private String ui;

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public String getAvt() {
            return avt;
        }

        public void setAvt(String avt) {
            this.avt = avt;
        }

        public String getUr() {
            return ur;
        }

        public void setUr(String ur) {
            this.ur = ur;
        }

        public String getNnm() {
            return nnm;
        }

        public void setNnm(String nnm) {
            this.nnm = nnm;
        }

        public String getK6kt() {
            return k6kt;
        }

        public void setK6kt(String k6kt) {
            this.k6kt = k6kt;
        }

        public String getUn() {
            return un;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }
    }
}
