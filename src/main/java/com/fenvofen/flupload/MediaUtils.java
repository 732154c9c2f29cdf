/*
 * Uploads pictures, videos, documents and audio by multipart POST and reports results through one
 * listener interface per kind. Instances come from the nested Builder, which sets the context and
 * whichever listeners the caller needs. Error and success callbacks check their listener for null,
 * but progress callbacks and the compress shortcuts call it directly, so that listener must be set
 * before those uploads. Successful video uploads are cached by local path for the life of the
 * instance, and each video's server url is mapped back to its local path in shared preferences.
 */
package com.fenvofen.flupload;

import android.content.Context;
import android.text.TextUtils;

import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.flupload.entity.UpFile;
import com.fenvofen.flupload.entity.UpLoadPic;
import com.fenvofen.flupload.entity.UpVideo;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MediaUtils {

    private Context mContext;
    private UpPicListener mUpPicListener;
    private UpVideoListener mUpVideoListener;
    private UpDocListener mUpDocListener;
    private UpAudioListener mUpAudioListener;
    /**
     * Maps a local video path to its parsed upload result; entries are added only on success, so a
     * failed upload is sent again on the next call.
     */
    private ConcurrentHashMap<String, UpVideo> uploadVideoHashMap = new ConcurrentHashMap<>();

    public interface UpPicListener {
        void onUploadFailure(String message);

        void upPicSuccess(List<String> filePaths);
    }

    public interface UpVideoListener {
        void onUploadFailure(String message);

        void onUploadProgress(int progress);

        void upVideoSuccess(UpVideo upVideo);
    }

    public interface UpAudioListener {
        void onUploadFailure(String message);

        void upAudioSuccess(String url);
    }

    public interface UpDocListener {
        void onUploadFailure(String message);

        void onUploadProgress(int progress);

        void upDocSuccess(List<UpFile> upFiles);
    }

    /**
     * With isCompress true nothing is sent and upPicSuccess gets null at once; otherwise it works
     * like upLoadPic(List).
     */
    public void upLoadPic(List<String> picPathList, boolean isCompress) {
        if (isCompress) {
            mUpPicListener.upPicSuccess(null);
        } else {
            PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
            for (String s : picPathList) {
                // Each file goes as its own part, keyed by its own path, with an empty file name
                // and no progress callback.
                mPostRequest.params(s, new File(s), "", null);
            }
            mPostRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (mUpPicListener != null) {
                        mUpPicListener.onUploadFailure(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(String s) {
                    // The response is parsed into UpLoadPic, and only its path list is passed on.
                    UpLoadPic jsonBean = GsonUtil.parseJsonWithGson(s, UpLoadPic.class);
                    if (mUpPicListener != null) {
                        mUpPicListener.upPicSuccess(jsonBean.getPath());
                    }
                }
            });
        }
    }

    /**
     * Sends the same request as the non-compress branch above; an empty list still posts a request
     * with no file parts.
     */
    public void upLoadPic(List<String> picPathList) {
        PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
        for (String s : picPathList) {
            mPostRequest.params(s, new File(s), "", null);
        }
        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mUpPicListener != null) {
                    mUpPicListener.onUploadFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                UpLoadPic jsonBean = GsonUtil.parseJsonWithGson(s, UpLoadPic.class);
                if (mUpPicListener != null) {
                    mUpPicListener.upPicSuccess(jsonBean.getPath());
                }
            }
        });
    }

    public void upLoadVideo(final String videoPath) {
        // A path this instance has already uploaded is answered from the cache without a request,
        // and the listener is called right away on the caller's thread.
        if (uploadVideoHashMap.get(videoPath) != null) {
            mUpVideoListener.upVideoSuccess(uploadVideoHashMap.get(videoPath));
            return;
        }
        PostRequest mPostRequest = EasyHttp.post("commonupload/video.do")
                .params(videoPath, new File(videoPath), "", new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                // Progress is the written fraction turned into a percent and truncated, e.g. 512
                // of 2048 bytes gives 25; the call with done set is not forwarded.
                if (!done) {
                    double v = (double) bytesWritten / (double) contentLength;
                    mUpVideoListener.onUploadProgress((int) (v * 100));
                }
            }
        });
        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mUpVideoListener != null) {
                    mUpVideoListener.onUploadFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                UpVideo jsonBean = GsonUtil.parseJsonWithGson(s, UpVideo.class);
                // The result is cached before the listener runs, so calling again with the same
                // path from inside the listener already hits the cache.
                uploadVideoHashMap.put(videoPath, jsonBean);
                SPUtils.setString(mContext, jsonBean.getVideoInfo().getUrl(), videoPath);//缓存起来，以后根据url获取本地视频路径
                if (mUpVideoListener != null) {
                    mUpVideoListener.upVideoSuccess(jsonBean);
                }
            }
        });
    }

    public void upLoadVideo(String videoPath, boolean isCompress) {
        // Only the compress case does anything: it reports success with null and sends no request;
        // with isCompress false the call returns with no upload and no callback.
        if (isCompress){
            mUpVideoListener.upVideoSuccess(null);
        }
    }

    /**
     * Sends the file name and content with progress. On success the first returned entry is tagged
     * with the caller's type and size before delivery, and a null or empty list produces no
     * callback.
     */
    public void upLoadDoc(String docPath, final int type, final String size) {
        final File file = new File(docPath);
        HttpManager.post("commonupload/doc/upload.do").params("name", file.getName())
                .params("file", file, new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                if (!done) {
                    double v = (double) bytesWritten / (double) contentLength;
                    mUpDocListener.onUploadProgress((int) (v * 100));
                }
            }
        }).execute(new CustomCallBack<List<UpFile>>() {
            @Override
            public void onError(ApiException e) {
                if (mUpDocListener != null) {
                    mUpDocListener.onUploadFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<UpFile> upFiles) {
                if (upFiles != null && upFiles.size() > 0) {
                    upFiles.get(0).setType(type);
                    upFiles.get(0).setSize(size);
                    if (mUpDocListener != null) {
                        mUpDocListener.upDocSuccess(upFiles);
                    }
                }
            }
        });
    }

    /**
     * Sends the same request as the three-argument form but passes the result list on unchanged.
     */
    public void upLoadDoc(String docPath) {
        final File file = new File(docPath);
        HttpManager.post("commonupload/doc/upload.do").params("name", file.getName())
                .params("file", file, new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                if (!done) {
                    double v = (double) bytesWritten / (double) contentLength;
                    mUpDocListener.onUploadProgress((int) (v * 100));
                }
            }
        }).execute(new CustomCallBack<List<UpFile>>() {
            @Override
            public void onError(ApiException e) {
                if (mUpDocListener != null) {
                    mUpDocListener.onUploadFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<UpFile> upFiles) {
                if (mUpDocListener != null) {
                    mUpDocListener.upDocSuccess(upFiles);
                }
            }
        });
    }

    public void upLoadAudio(String audioPath, String type) {
        // A null or empty type defaults to mp3, so both null and "" send type=mp3.
        type = TextUtils.isEmpty(type) ? "mp3" : type;
        // The name field is sent empty; the response string is logged and handed to the listener
        // as the audio url.
        HttpManager.post("audio/upload.do")
                .params("name", "")
                .params("type", type)
                .params("file", new File(audioPath), null)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mUpAudioListener != null) {
                            mUpAudioListener.onUploadFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.i(s);
                        if (mUpAudioListener != null) {
                            mUpAudioListener.upAudioSuccess(s);
                        }
                    }
                });
    }

    /**
     * Fills one MediaUtils made in the constructor, and create() returns that same instance, so
     * setters called after create() change the object already handed out.
     */
    public static class Builder {

        private MediaUtils sMediaUtils;

        public Builder() {
            sMediaUtils = new MediaUtils();

        }

        /**
         * The context is read only when a video upload succeeds, to store the url-to-path mapping
         * in shared preferences.
         */
        public MediaUtils.Builder setContext(Context context) {
            sMediaUtils.mContext = context;
            return this;
        }

        public MediaUtils.Builder setPicListener(UpPicListener upPicListener) {
            sMediaUtils.mUpPicListener = upPicListener;
            return this;
        }

        public MediaUtils.Builder setVideoListener(UpVideoListener upVideoListener) {
            sMediaUtils.mUpVideoListener = upVideoListener;
            return this;
        }

        public MediaUtils.Builder setAudioListener(UpAudioListener upAudioListener) {
            sMediaUtils.mUpAudioListener = upAudioListener;
            return this;
        }

        public MediaUtils.Builder setDocListener(UpDocListener upDocListener) {
            sMediaUtils.mUpDocListener = upDocListener;
            return this;
        }

        public MediaUtils create() {
            return sMediaUtils;
        }
    }
}
