package com.fenvofen.chosefile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 按类别从媒体库查询文件：音乐、图片、视频或文档（按扩展名）。
 */
public class FileCategoryHelper {
    private static final String[] DOC_EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "wps"};

    public enum FileCategory {
        Music, Video, Picture, Doc
    }

    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
    };

    private final Context mContext;

    public FileCategoryHelper(Context context) {
        mContext = context;
    }

    public Cursor query(FileCategory category, FileSortHelper.SortMethod sort) {
        Uri uri;
        String selection = null;
        String[] args = null;
        switch (category) {
            case Music:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case Video:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case Picture:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                uri = MediaStore.Files.getContentUri("external");
                StringBuilder where = new StringBuilder();
                args = new String[DOC_EXTENSIONS.length];
                for (int i = 0; i < DOC_EXTENSIONS.length; i++) {
                    if (i > 0) {
                        where.append(" OR ");
                    }
                    where.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
                    args[i] = "%." + DOC_EXTENSIONS[i];
                }
                selection = where.toString();
                break;
        }
        return mContext.getContentResolver().query(uri, PROJECTION, selection, args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
    }
}
