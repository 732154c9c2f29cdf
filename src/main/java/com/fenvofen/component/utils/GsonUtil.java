package com.fenvofen.component.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        return new Gson().fromJson(jsonData, type);
    }
}
