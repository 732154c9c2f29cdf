package com.fenvofen.mall.utils.utils;

/**
 * 趣拍（视频录制/上传）的授权参数与录制默认参数
 */
public class ConstantsConfig {
    public static final String appkey = "YOUR_QUPAI_APP_KEY";
    public static final String appsecret = "YOUR_QUPAI_APP_SECRET";
    public static final String space = "YOUR_QUPAI_SPACE";
    /**
     * 授权成功后由 FLApplication 写入
     */
    public static String accessToken;

    public static final int DEFAULT_BITRATE = 800 * 1000;
    public static final String DEFAULT_VIDEO_Preset = "faster";
    public static final int DEFAULT_VIDEO_RATE_CRF = 6;
    public static final int DEFAULT_VIDEO_LEVEL = 30;
    public static final String DEFAULT_VIDEO_TUNE = "zerolatency";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
    public static final float DEFAULT_DURATION_MAX_LIMIT = 180;
    public static final float DEFAULT_DURATION_LIMIT_MIN = 2;
}
