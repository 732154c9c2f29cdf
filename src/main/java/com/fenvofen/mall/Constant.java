package com.fenvofen.mall;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fenvofen.constant.ComConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 旧版（mall）全局常量与进程内标志
 */
public class Constant {

    /**
     * 服务器地址；FLApplication 启动时换成 DIARY_DB/ip 中保存的地址
     */
    public static String SERVER_ADDRESS = "http://appapi.example/api/";
    public static String SERVER_ADDRESS_K6KT_APP = "http://app.edu-platform.example/";

    public static boolean DEBUG = ComConstant.DEBUG;

    /**
     * 登录后从 Cookie 中取出的键值
     */
    public static Map<String, String> myCookies = new HashMap<>();

    public static final String IS_NEED_RELATE = "is_need_relate";
    public static final String USERINFO_QQ = "userinfo_qq";
    public static final String wxUserInfo_QQ = "wx_userinfo_qq";
    public static String TYPE_GROUP_PICK = "group_pick_type";
    public static String TYPE_PICK_MEMBERS = "pick_members";

    public static String mOpenId;
    public static String mUnionId;

    public static boolean IS_QR = false;
    //用于是否刷新社区的flag
    public static boolean NEED_FRESH_COMMUNITY = false;
    public static boolean NEED_FRESH_ADD_COMMUNITY = false;
    public static boolean NEED_FRESH_LIST_FOR_ZAN = false;

    private static final List<Call> sRequestCalls = new ArrayList<>();

    /**
     * DEBUG 跟随应用是否为 debuggable 包
     */
    public static void syncIsDebug(Context context) {
        DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setOpenAndUnionId(String openId, String unionId) {
        mOpenId = openId;
        mUnionId = unionId;
    }

    /**
     * 社区有增删时，首页回来要重新拉社区列表
     */
    public static void postCommunityUpdate() {
        NEED_FRESH_ADD_COMMUNITY = true;
    }

    /**
     * 社区里发了新内容，社区页回来要刷新
     */
    public static void postCommunityMessageUpdate() {
        NEED_FRESH_COMMUNITY = true;
    }

    /**
     * 记下已发出的请求，已取消或已执行的不再保留
     */
    public static synchronized void enqueueRequestCall(Call call) {
        for (int i = sRequestCalls.size() - 1; i >= 0; i--) {
            if (sRequestCalls.get(i).isCanceled() || sRequestCalls.get(i).isExecuted()) {
                sRequestCalls.remove(i);
            }
        }
        sRequestCalls.add(call);
    }
}
