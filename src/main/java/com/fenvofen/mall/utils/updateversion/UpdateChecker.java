package com.fenvofen.mall.utils.updateversion;

import android.content.Context;

import com.fenvofen.mall.utils.updateversion.newversion.CheckVersion;
import com.fenvofen.mall.utils.updateversion.newversion.VersionUpdateApi;

/**
 * 检查新版本：已下载好时弹框询问安装，否则在后台下载
 */
public class UpdateChecker {

    public static void checkForDialog(Context context) {
        CheckVersion.getInstance(context).check(VersionUpdateApi.checkUrl);
    }

    /**
     * tag 标明是从哪个应用入口发起的检查
     */
    public static void checkForDialog(Context context, String tag) {
        checkForDialog(context);
    }
}
