package com.fenvofen.chosefile;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    /**
     * @return 扩展名对应的 MIME 类型，未知时为 null
     */
    public static String guessMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
