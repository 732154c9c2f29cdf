/*
 * Holds module-wide flags: a student-app switch and a debug switch taken from ComConstant.DEBUG
 * when the class loads.
 */
package com.fenvofen.mall.vote.common;

import com.fenvofen.constant.ComConstant;

/**
 * 模块内通用常量.
 */
public class  Constant {


    public static boolean AppForStudent =false;//判断是否为App学生版
    public static boolean DEBUG = ComConstant.DEBUG;//判断是否为开发模式
}
