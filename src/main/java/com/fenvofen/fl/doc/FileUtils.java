package com.fenvofen.fl.doc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import com.fenvofen.chosefile.IntentBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * 按扩展名判断附件类型，并用系统应用打开本地文件。
 */
public class FileUtils {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "rmvb", "wmv", "flv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg", "wma");
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 扩展名（小写，不含点）；参数可以是路径、网址或 ".pdf" 这样的后缀
     */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    /**
     * @return 1 图片，2 视频，3 音频，4 ppt，5 excel，6 word，7 pdf，8 txt，0 其他
     */
    public int getType(String path) {
        String ext = extension(path);
        if (isImage(path)) {
            return 1;
        } else if (isVideo(path)) {
            return 2;
        } else if (isAudio(path)) {
            return 3;
        } else if (ext.startsWith("ppt")) {
            return 4;
        } else if (ext.startsWith("xls")) {
            return 5;
        } else if (ext.startsWith("doc") || ext.equals("wps")) {
            return 6;
        } else if (ext.equals("pdf")) {
            return 7;
        } else if (ext.equals("txt")) {
            return 8;
        }
        return 0;
    }

    public void openFile(Context context, String path) {
        try {
            IntentBuilder.viewFile(context, path);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
