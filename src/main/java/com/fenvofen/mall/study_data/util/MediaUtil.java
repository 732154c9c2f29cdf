/*
 * Plays the audio at the given URL through PictureSelector's external audio player, started from
 * the calling activity.
 */
package com.fenvofen.mall.study_data.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

public class MediaUtil {

    public static void playVoice(Activity activity, String url) {
        PictureSelector.create(activity).externalPictureAudio(url);
    }
}
