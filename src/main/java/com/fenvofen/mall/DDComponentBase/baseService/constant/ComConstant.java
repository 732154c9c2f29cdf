package com.fenvofen.mall.DDComponentBase.baseService.constant;

/**
 * 组件化过渡期（DDComponentBase）的全局常量
 */
public class ComConstant {

    public static boolean DEBUG = com.fenvofen.constant.ComConstant.DEBUG;

    /**
     * 调试登录是否走本地服务器与本地账号
     */
    public static boolean LocalAccountLogin = false;

    /**
     * 本应用面向的角色
     */
    public static int APPROLE = AppToPerson.Teacher;

    public static class AppToPerson {
        public static final int Student = 1;
        public static final int Teacher = 2;
    }

    public static class Uri {
        public static final String SERVER_ADDRESS = "http://appapi.example/api/";
        public static final String LOCAL_SERVER_ADDRESS = "http://appapi.local.example/api/";
    }

    /**
     * 本地保存用的键
     */
    public static class Common {
        public static final String COOKIE = "COOKIE";
        public static final String USER_INFO = "dd_userinfo";
        public static final String COM_USER_ID = "dd_userid";
    }

    public static class DebugAccount {
        public static final String TYPE = com.fenvofen.constant.ComConstant.TYPE;
        public static final String ONLINE_TEACHER_NAME = com.fenvofen.constant.ComConstant.DebugAccount.OnlineTeacher.NAME;
        public static final String ONLINE_TEACHER_PWD = com.fenvofen.constant.ComConstant.DebugAccount.OnlineTeacher.PWD;
        public static final String ONLINE_STUDENT_NAME = "student";
        public static final String ONLINE_STUDENT_PWD = "123456";
        public static final String LOCAL_TEACHER_NAME = "teacher";
        public static final String LOCAL_TEACHER_PWD = "123456";
        public static final String LOCAL_STUDENT_NAME = "student";
        public static final String LOCAL_STUDENT_PWD = "123456";
    }
}
