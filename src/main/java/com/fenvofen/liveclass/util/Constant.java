/*
 * Exposes one public static string that other code can read; nothing shown here reassigns it.
 */
package com.fenvofen.liveclass.util;

/**
 * 常量
 */

public class Constant {
    public static String ABOUT_URI = "http://www.school-app.example/appguide/stuManual.html";//使用说明及关于界面跳转地址
}
