/*
 * Holds settings shared across the module: the API base address, a debug flag copied from
 * ComConstant when the class loads, and mutable public flags that other code sets and reads to
 * signal when lists need refreshing.
 */
package com.fenvofen.mall.hot_share.common;

import com.fenvofen.constant.ComConstant;

public class Constant {

    public static final String SERVER_ADDRESS = "http://appapi.example/api/";  //正式服务器
    public static boolean AppForStudent = false;
    public static boolean DEBUG = ComConstant.DEBUG;
    //用于是否刷新社区的flag
    public static boolean NEED_FRESH_COMMUNITY = false;
    public static boolean NEED_FRESH_ADD_COMMUNITY = false;
    public static boolean NEED_FRESH_LIST_FOR_ZAN = false;

    public static int BIGVTEACHER = 5;
}
