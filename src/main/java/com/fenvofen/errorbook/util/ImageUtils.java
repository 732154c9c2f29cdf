package com.fenvofen.errorbook.util;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：从 position 开始翻看题目、答案的图片。
 */
public class ImageUtils {

    public static void imageBrower(Context context, int position, List<String> urls) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            medias.add(media);
        }
        Intent intent = new Intent(context, PictureExternalPreviewActivity.class);
        intent.putExtra("previewSelectList", (Serializable) medias);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
