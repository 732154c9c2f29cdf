package com.fenvofen.mall.DDComponentBase.lib.Utils;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;

/**
 * 与 com.fenvofen.component.utils.SPUtils 同一份本地存储；另有 setList
 */
public class SPUtils extends com.fenvofen.component.utils.SPUtils {

    /**
     * 列表存成 "a;b;" 的文本，Cookie 存成 "name=value;"，用 getString 读回
     */
    public static void setList(Context context, String key, List values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (value instanceof Cookie) {
                Cookie cookie = (Cookie) value;
                sb.append(cookie.name()).append('=').append(cookie.value());
            } else {
                sb.append(value);
            }
            sb.append(';');
        }
        setString(context, key, sb.toString());
    }
}
