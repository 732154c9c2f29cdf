/*
 * Supplies the VideoItem callbacks: thumbnails load through GlideUtils, and a click opens
 * VideoPlayActivity with the video path.
 */
package com.fenvofen.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.video.VideoItem;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;

public class VideoItemLoader implements VideoItem.ItemLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        GlideUtils.getInstance(context).loadImageView(url, imageView);
    }

    @Override
    public void onItemClick(Context context, String videoPath) {
        // Clicks arriving too quickly after the previous one are ignored, so one tap opens one
        // player.
        if (!DoubleUtils.isFastDoubleClick()) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Default shared preferences map a video path to a local file path; the local copy is
            // used only if that file still exists, otherwise the original path is passed.
            String localUrl = preferences.getString(videoPath, "");
            if (!TextUtils.isEmpty(localUrl)) {
                File file = new File(localUrl);
                if (file.exists()) {
                    videoPath = localUrl;
                }
            }
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("videoPath", videoPath);
            context.startActivity(intent);
        }
    }
}
