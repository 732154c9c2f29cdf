/*
 * Retrofit converter that opens a fastjson JSONReader over the OkHttp body's character stream; the
 * finally block closes the body even if reading throws.
 */
package com.fenvofen.mall.utils.utils;

import com.alibaba.fastjson.JSONReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 基于fastjson的ResponseBody转换器，读取后关闭响应体，目前返回null
 *
 * @param <T>
 */
public class FastJsonReBodyConvert<T> implements Converter<ResponseBody, T> {
    FastJsonReBodyConvert() {
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        try {
            JSONReader jsonReader = new JSONReader(value.charStream());
        } finally {
            value.close();
        }
        return result;
    }
}
