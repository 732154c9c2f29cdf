// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache of downloaded images, by url. */
public class AbImageCache {

    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    static void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
