package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.photoview.EasePhotoView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 在后台解码本地大图（不超过给定宽高），显示后放入缓存，并告诉调用方图中是否有二维码
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final String path;
    private final EasePhotoView photoView;
    private final ProgressBar pb;
    private final int width;
    private final int height;
    private final OnIsQrListener listener;

    public EaseLoadLocalBigImgTask(Context context, String path, EasePhotoView photoView, ProgressBar pb,
                                   int width, int height, OnIsQrListener listener) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        pb.setVisibility(View.GONE);
        if (result != null) {
            EaseImageCache.getInstance().put(path, result);
            photoView.setImageBitmap(result);
        } else {
            photoView.setImageResource(R.drawable.jxm_content_ease_default_image);
        }
        CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String text) {
                listener.tellIsQr(true, text);
            }

            @Override
            public void onAnalyzeFailed() {
                listener.tellIsQr(false, null);
            }
        });
    }

    public interface OnIsQrListener {
        void tellIsQr(boolean isQr, String result);
    }
}
