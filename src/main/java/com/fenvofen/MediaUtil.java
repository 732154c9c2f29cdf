/*
 * Plays the audio file at a path through PictureSelector's external audio player.
 */
package com.fenvofen;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

public class MediaUtil {

   public static void playVoice(Activity activity, String path){
       PictureSelector.create(activity).externalPictureAudio(path);
   }
}
