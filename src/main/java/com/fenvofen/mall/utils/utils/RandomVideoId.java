package com.fenvofen.mall.utils.utils;

import java.util.Random;

/**
 * 给没有上传 id 的在线视频生成一个随机 id（数字和字母）。
 */
public class RandomVideoId {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final RandomVideoId INSTANCE = new RandomVideoId();
    private final Random random = new Random();

    public static RandomVideoId getInstance() {
        return INSTANCE;
    }

    public String getRandomVideoId(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
