/*
 * Retrofit endpoint that downloads a file from a caller-supplied full URL as a raw body.
 */
package com.fenvofen.x5filepreview;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {

    @GET
    Call<ResponseBody> loadPdfFile(@Url String url);
}
