/*
 * Uploads media picked as LocalMedia entries to three server endpoints and reports each outcome
 * through an optional listener. The nested Builder stores the context and the picture, video and
 * audio listeners on one MediaUtils instance. Each upload method then sends a POST and calls the
 * matching listener's success or failure method from its callback. Video uploads also keep a
 * per-instance cache from the original local path to the parsed reply, and record the returned
 * video URL against that path through SPUtils.setString. A null listener makes the matching
 * outcome silent.
 */
package com.fenvofen.mall.DDComponentBase.mediaopration.upload;

import android.content.Context;
import android.widget.Toast;

import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.lib.Utils.SPUtils;
import com.fenvofen.mall.DDComponentBase.mediaopration.upload.entity.UpLoadPic;
import com.fenvofen.mall.DDComponentBase.mediaopration.upload.entity.UpVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MediaUtils {

    /**
     * Each listener is optional; every callback checks for null, so an upload with no listener
     * still runs but reports nothing.
     */
    private UpPicListener mUpPicListener;
    private UpVideoListener mUpVideoListener;
    private UpAudioListener mUpAudioListener;

    /**
     * Used by the debug toast and the SPUtils writes in upLoadVideo, so set it through
     * Builder.setContext before uploading video.
     */
    private Context mContext;

    /**
     * Sends every selected item as a file part of one request, so one reply covers the whole
     * batch; an empty list still sends a request with no file parts.
     */
    public void upLoadPic(List<LocalMedia> selectList) {
        final PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
        for (LocalMedia localMedia : selectList) {

            // Compressed output wins over the cropped copy, which wins over the original: an item
            // both cropped and compressed sends its compress path.
            String path = localMedia.getPath();
            if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            }
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            }
            // The part key is always the original path, even when the file sent is the cropped or
            // compressed copy.
            mPostRequest.params(localMedia.getPath(), new File(path), "", null);
        }

        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mUpPicListener != null)
                    mUpPicListener.onUploadFailure(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    Type type = new TypeToken<UpLoadPic>() {
                    }.getType();
                    // An empty reply makes fromJson yield null and getPath throw, so it lands in
                    // the catch below like a malformed reply and is reported as a failure.
                    UpLoadPic jsonBean = new Gson().fromJson(response, type);
                    if (mUpPicListener != null)
                        mUpPicListener.upPicSuccess(jsonBean.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mUpPicListener != null)
                        mUpPicListener.onUploadFailure("未知身份");
                }
            }
        });


    }

    /**
     * Cache from a video's original local path to its parsed reply; it belongs to one instance, so
     * the check in upLoadVideo spans only calls on the same object.
     */
    private ConcurrentHashMap<String, UpVideo> uploadVideoHashMap = new ConcurrentHashMap<>();

    /**
     * 先检测缓存,若无缓存则上传,并保存视频地址->本地路径
     *
     * @param localMedia
     */
    public void upLoadVideo(final LocalMedia localMedia) {
        String path = localMedia.getPath();
        // Looked up by the original path, the same key the reply is cached under, even when a
        // compressed copy was what got sent.
        UpVideo upVideo = uploadVideoHashMap.get(path);

        if (upVideo != null) {
            showToast("已经上传过");
            // A cache hit sends no request: the listener gets the cached reply and the URL-to-path
            // mapping is written again.
            if (mUpVideoListener != null)
                mUpVideoListener.upVideoSuccess(uploadVideoHashMap.get(path));

            SPUtils.setString(mContext, upVideo.getVideoInfo().getUrl(), localMedia.getPath());

        } else {

            // Unlike upLoadPic, a cropped path is never used here; only the compressed copy
            // replaces the original.
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            }


            EasyHttp.post("commonupload/video.do")
                    .params(path, new File(path), "", null)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            if (mUpVideoListener != null)
                                mUpVideoListener.onUploadFailure(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                Type type = new TypeToken<UpVideo>() {
                                }.getType();
                                UpVideo jsonBean = new Gson().fromJson(response, type);
                                // Cached only after the preference write, which needs the video
                                // info, so a reply without it is not cached and a retry uploads
                                // again.
                                SPUtils.setString(mContext, jsonBean.getVideoInfo().getUrl(), localMedia.getPath());
                                uploadVideoHashMap.put(localMedia.getPath(), jsonBean);


                                if (mUpVideoListener != null)
                                    mUpVideoListener.upVideoSuccess(jsonBean);
                            } catch (Exception e) {
                                // Exceptions from parsing, the SPUtils write or the listener call
                                // itself all end here and are reported with one fixed message.
                                if (mUpVideoListener != null)
                                    mUpVideoListener.onUploadFailure("解析失败");
                            }
                        }
                    });
        }
    }

    private void showToast(String str) {
        // Nothing shows unless ComConstant.DEBUG is on, so the cache-hit notice appears only in
        // debug builds.
        if (ComConstant.DEBUG)
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends one item from its original path with the type fixed to mp3 and an empty name, through
     * HttpManager and CustomCallBack rather than EasyHttp directly.
     */
    public void upLoadAudio(LocalMedia localMedias) {

        String type = "mp3";

        String name = "";
        PostRequest mPostRequest = HttpManager.post("audio/upload.do")
                .params("name", name)
                .params("type", type)
                .params("file",new File(localMedias.getPath()),null);

        mPostRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mUpAudioListener != null)
                    mUpAudioListener.onUploadFailure(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // The reply is logged and handed to the listener as a raw, unparsed string.
                Logger.i(response);
                if (mUpAudioListener != null)
                    mUpAudioListener.upAudioSuccess(response);


            }
        });


    }

    public interface UpPicListener {
        void upPicSuccess(List<String> path);

        void onUploadFailure(String msg);

    }

    public interface UpAudioListener {
        void upAudioSuccess(String path);

        void onUploadFailure(String msg);
    }

    public interface UpVideoListener {
        void upVideoSuccess(UpVideo upVideo);

        void onUploadFailure(String msg);
    }


    /**
     * The MediaUtils is made once in the constructor and each setter writes into it, so create
     * returns that same instance every time and setters called afterwards still change it.
     */
    public static class Builder {
        private MediaUtils sMediaUtils;

        public Builder() {
            sMediaUtils = new MediaUtils();
        }

        public Builder setContext(Context context) {
            sMediaUtils.mContext = context;
            return this;
        }

        public Builder setPicListener(UpPicListener upPicListener) {
            sMediaUtils.mUpPicListener = upPicListener;
            return this;
        }

        public Builder setVideoListener(UpVideoListener videoListener) {
            sMediaUtils.mUpVideoListener = videoListener;
            return this;
        }

        public Builder setAudioListener(UpAudioListener audioListener) {
            sMediaUtils.mUpAudioListener = audioListener;
            return this;
        }


        public MediaUtils create() {
            return sMediaUtils;
        }
    }
}
