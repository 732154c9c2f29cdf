package com.fenvofen.flupload;

import com.fenvofen.flupload.entity.UpFileBean;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpLoadService {

    /**
     * Same endpoint as upLoadDoc, but here name and file go as query parameters.
     */
    @POST("commonupload/doc/upload.do")
    Call<UpFileBean> upFile(@Query("name") String name, @Query("file") File file);

}
