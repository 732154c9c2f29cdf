package com.fenvofen.flupload;

import com.fenvofen.flupload.entity.UpFileBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UpLoadService {

    /**
     * Same endpoint as upLoadDoc, but here name goes as a query parameter; the file goes as a
     * multipart part that the caller names "file", as upLoadDoc sends it.
     */
    @Multipart
    @POST("commonupload/doc/upload.do")
    Call<UpFileBean> upFile(@Query("name") String name, @Part MultipartBody.Part file);

}
