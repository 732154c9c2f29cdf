/*
 * Holds app-wide static settings: a debug flag, fixed page addresses and two string keys.
 */
package com.fenvofen.jxm_pcenter;

import com.fenvofen.constant.ComConstant;

public class Constant {


    /**
     * Not final: it is copied from ComConstant.DEBUG once, when this class is loaded, so a later
     * change to either field does not reach the other.
     */
    public static boolean DEBUG = ComConstant.DEBUG;

    public static final String PROTOCOL_URI = "http://appapi.campus-app.example/agreement.html";//服务协议链接
    public static final String PARENT_MANUAL = "http://www.campus-app.example/appguide/manualforparent.html";//家长版本使用手册
    public static final String TEACHER_MANUAL = "http://www.campus-app.example/appguide/manualforteacher.html";//老师版本使用手册
    public static final String CHILD_MANUAL = "http://www.campus-app.example/appguide/manualforchild.html";//学生版本使用手册
    public static final String ABOUT_URI = "http://www.campus-app.example/appguide/about.html";//关于
    public static final String SCORE_RULE = "http://www.campus-app.example/appguide/integral.html";//积分说明

    //修改昵称
    public static String NickNameChange  = "nickChange";

    public static String pushFeedback = "pushFeedback";




}
