// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ab.util.AbFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a url in an ImageView: the loading image first, then the downloaded image
 * (kept in AbImageCache), the error image when it fails, the "no image" image for an empty url.
 * type 0 crops the image to width x height from the centre (see AbFileUtil.getBitmapFromSD).
 */
public class AbImageDownloader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;
    private int width;
    private int height;
    private int type;
    private int loadingImage;
    private int errorImage;
    private int noImage;

    public AbImageDownloader(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
    }

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    public void setNoImage(int noImage) {
        this.noImage = noImage;
    }

    public void display(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            setImage(imageView, noImage);
            return;
        }
        imageView.setTag(url);
        Bitmap cached = AbImageCache.getBitmapFromCache(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        setImage(imageView, loadingImage);
        final int w = width, h = height, t = type;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, t, w, h);
                if (bitmap != null) {
                    AbImageCache.addBitmapToCache(url, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            setImage(imageView, errorImage);
                        }
                    }
                });
            }
        });
    }

    private void setImage(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    /** Downloads to a file in the cache folder and decodes it as AbFileUtil.getBitmapFromSD does. */
    private Bitmap download(String url, int type, int width, int height) {
        HttpURLConnection conn = null;
        File file = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            file = File.createTempFile("img", null, cacheDir);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return AbFileUtil.getBitmapFromSD(file, type, width, height);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (file != null) {
                file.delete();
            }
        }
    }
}
