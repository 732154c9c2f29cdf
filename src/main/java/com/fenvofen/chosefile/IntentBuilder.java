package com.fenvofen.chosefile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * 用系统中能打开该类型的应用查看文件。
 */
public class IntentBuilder {

    public static void viewFile(Context context, String filePath) {
        String type = null;
        int dot = filePath.lastIndexOf('.');
        if (dot != -1) {
            type = MimeUtils.guessMimeTypeFromExtension(filePath.substring(dot + 1).toLowerCase());
        }
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.fenvofen.mediaopration.fileProvider.fileprovider", new File(filePath)), type);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        }
        context.startActivity(intent);
    }
}
