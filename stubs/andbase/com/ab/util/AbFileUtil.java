// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;

public class AbFileUtil {

    /** Download directory, below the external storage directory. */
    public static String downPathFileDir = File.separator + "download" + File.separator + "cache_files" + File.separator;

    public static String getDownPathFileDir() {
        return downPathFileDir;
    }

    /** Last path segment of the url, without query or fragment; the url's hash when that is empty. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = indexOfAny(path, "?#");
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        return name;
    }

    /** File name without its extension. */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > 0 ? filename.substring(0, dot) : filename;
    }

    /** Extension with its dot, e.g. ".pdf", taken from the url's path; null when there is none. */
    public static String getSuffixFromNetUrl(String url) {
        if (url == null) {
            return null;
        }
        String name = getFileNameFromUrl(url);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot);
    }

    /**
     * Decodes the image file, sampled down towards width x height. type 0 crops it to exactly
     * width x height from the centre; other types keep its proportions.
     */
    public static Bitmap getBitmapFromSD(File file, int type, int desiredWidth, int desiredHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        return decode(file.getAbsolutePath(), type, desiredWidth, desiredHeight);
    }

    private static Bitmap decode(String path, int type, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap != null && type == 0 && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private static int indexOfAny(String s, String chars) {
        int best = -1;
        for (int i = 0; i < chars.length(); i++) {
            int at = s.indexOf(chars.charAt(i));
            if (at >= 0 && (best < 0 || at < best)) {
                best = at;
            }
        }
        return best;
    }
}
