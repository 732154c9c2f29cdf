package com.fenvofen.mall.transcript.uitls;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的拼音分区），用于按姓名排序。
 */
public class ChineseToEnglishUtils {
    private static final int[] AREA = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
            3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTER = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            return "";
        }
        for (char c : str.toCharArray()) {
            sb.append(headChar(c));
        }
        return sb.toString();
    }

    private static char headChar(char c) {
        if (c < 128) {
            return Character.toUpperCase(c);
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) {
            return c;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
        for (int i = 0; i < LETTER.length; i++) {
            if (code >= AREA[i] && code < AREA[i + 1]) {
                return LETTER[i];
            }
        }
        return c;
    }
}
