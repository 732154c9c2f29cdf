/*
 * Holds shared role codes and flags; DEBUG is copied from ComConstant.DEBUG when the class loads,
 * so later changes there do not reach it.
 */
package com.fenvofen.mall.notify.common;

import com.fenvofen.constant.ComConstant;

public class Constant {
    public  static  boolean  AppForStudent = false;
    public static  boolean DEBUG = ComConstant.DEBUG;
    public static  int TEACHER = 1 ;
    public static  int BIGVTEACHER = 5 ;
    public static  int PARENT = 2 ;
    public static  int TEACHER_PARENT = 3 ;
    public static  int STUDENT = 4 ;
}
