/*
 * Holds shared settings for the transcript module. These are a debug flag copied from the common
 * constants, numeric role codes, and mutable static flags that screens set and read to share
 * state.
 */
package com.fenvofen.mall.transcript.common;

import com.fenvofen.constant.ComConstant;

/**
 * * 功能说明:成绩单常量 
 */
public class Constant {

	public final static boolean DEBUG = ComConstant.DEBUG;
	//成绩单属于学生端还是家长端
	public static boolean AppForStudent = false;

	public static int TEACHER = 1;
	public static int PARENT = 2;
	public static int TEACHER_PARENT = 3;
	public  static int BIGVTEACHER = 5;
	public static int STUDENT = 4;


	//登录用户是否是创建者
	public static boolean OWN_ROLE_TEACHER = false;

	// 成绩单列表是否需要刷新
	public static boolean TRANCRIPT_SET_REFRESH = false;
}
