package com.fenvofen.mall.model;

/**
 * 用户角色编号（本地保存在 DIARY_DB/role）
 */
public class UserRole {
    private static final int PARENT = 2;
    private static final int HEADMASTER = 4;
    private static final int MANAGER = 5;
    private static final int EDUCATION = 6;
    private static final int K6KT_HELPER = 7;

    public static boolean isParent(int role) {
        return role == PARENT;
    }

    public static boolean isHeadmaster(int role) {
        return role == HEADMASTER;
    }

    public static boolean isManager(int role) {
        return role == MANAGER;
    }

    public static boolean isEducation(int role) {
        return role == EDUCATION;
    }

    public static boolean isK6ktHelper(int role) {
        return role == K6KT_HELPER;
    }
}
