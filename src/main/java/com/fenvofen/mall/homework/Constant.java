/*
 * Holds mutable static flags, integer role codes and two read-state codes; every field is public
 * and can be reassigned at runtime.
 */
package com.fenvofen.mall.homework;

import com.fenvofen.constant.ComConstant;

public class Constant {

    public static boolean AppForStudent = false;

    /**
     * Copies ComConstant.DEBUG once, when this class is initialized.
     */
    public static boolean DEBUG = ComConstant.DEBUG;

    public static int TEACHER = 1;
    public static int PARENT = 2;
    public static int BIGVTEACHER = 5;
    public static int TEACHER_PARENT = 3;
    public static int STUDENT = 4;
    //学生布置的作业，老师家长未阅读
    public static int UNSIGN = 1;
    public static int SIGNED = 2;
}
