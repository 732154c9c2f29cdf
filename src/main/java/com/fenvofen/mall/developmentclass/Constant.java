/*
 * Shared flags and numeric codes for user roles and enrollment status. The groups reuse values,
 * for example TEACHER and UNSIGN are both 1, so compare a value only with codes from its own
 * group.
 */
package com.fenvofen.mall.developmentclass;

import com.fenvofen.constant.ComConstant;

/**
 * 常量
 */

public class Constant {
    /**
     * Copied once from ComConstant.DEBUG when the class loads; later changes to either field do
     * not reach the other.
     */
    public static boolean DEBUG = ComConstant.DEBUG;
    public static  boolean AppForStudent = false;
    public static int TEACHER = 1;//普通老师
    public static int PARENT = 2;//家长
    public static int BIGVTEACHER = 5;//加V老师
    public static int TEACHER_PARENT = 3;//老师即是家长
    public static int STUDENT = 4;//学生
    public static int UNSIGN = 1;//未报名
    public static int SIGNED = 2;//已经报名
}
