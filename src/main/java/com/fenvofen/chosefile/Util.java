package com.fenvofen.chosefile;

import java.util.Locale;

public class Util {

    /**
     * 字节数转为可读大小，如 1536 为 "1.5 KB"
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        return String.format(Locale.getDefault(), "%d B", size);
    }
}
