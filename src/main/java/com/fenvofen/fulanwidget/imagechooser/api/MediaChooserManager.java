package com.fenvofen.fulanwidget.imagechooser.api;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared part of the image and video choosers: the folder results go to, and turning a picked
 * content Uri into a local file path.
 */
abstract class MediaChooserManager {
    protected final Activity activity;
    protected final int type;
    protected final String foldername;

    MediaChooserManager(Activity activity, int type, String foldername) {
        this.activity = activity;
        this.type = type;
        this.foldername = foldername;
    }

    protected File getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), foldername);
        dir.mkdirs();
        return dir;
    }

    /**
     * The file behind a picked Uri; content the provider does not expose as a file is copied into
     * the folder.
     */
    protected String getPath(Uri uri, String extension) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).exists()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        File out = new File(getDirectory(), System.currentTimeMillis() + extension);
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (os != null) {
                os.close();
            }
        }
        return out.getAbsolutePath();
    }
}
