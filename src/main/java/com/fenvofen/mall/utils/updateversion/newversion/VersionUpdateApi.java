/*
 * Holds the version-check endpoint and builds the APK download URL from a version; for example,
 * "2.1.0" gives app_mall_2.1.0.apk.
 */
package com.fenvofen.mall.utils.updateversion.newversion;

/**
 * 提供两个接口：分别用于查询最新版本号  检查版本更新用
 * 以及下载新版本apk
 */
public class VersionUpdateApi {

    public static final String checkUrl = "http://www.update-host.example/client/getClientVersion.action?";

    public static String getDownloadUrl(String version) {
        return "http://www.update-host.example/upload/resources/app_mall_" + version + ".apk";
    }
}
