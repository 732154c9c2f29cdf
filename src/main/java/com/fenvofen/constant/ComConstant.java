package com.fenvofen.constant;

/**
 * 全局常量
 */
public class ComConstant {
    /**
     * 开发模式：打开日志，各模块单独运行时走 DebugLogin
     */
    public static boolean DEBUG = false;

    /**
     * 登录接口 user/login.do 的 type 参数
     */
    public static String TYPE = "1";

    /**
     * 成绩单是否从首页进入（NewCreateActivity 设置，发送/预览页读取）
     */
    public static boolean TRANSRIT_FROM_HOME = false;

    /**
     * 调试账号
     */
    public static class DebugAccount {
        public static class OnlineTeacher {
            public static final String NAME = "teacher";
            public static final String PWD = "123456";
        }
    }
}
