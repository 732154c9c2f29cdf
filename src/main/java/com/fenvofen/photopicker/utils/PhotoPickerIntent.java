package com.fenvofen.photopicker.utils;

import android.content.Intent;

import java.util.ArrayList;

/**
 *
 *choose photos
 */
@Deprecated
public class PhotoPickerIntent {

    /**
     * set photos max count
     * @param intent intent
     * @param count photos count
     */
    public static void setPhotoCount(Intent intent,int count){
        intent.putExtra("MAX_COUNT", count);

    }

    /**
     * whether to display the camera
     * @param intent intent
     * @param isShow
     */
    public static void setShowCamera(Intent intent, boolean isShow){
        intent.putExtra("SHOW_CAMERA",
                isShow);
    }

    /**
     * Whether to display the GIF
     * @param intent intent
     * @param isShow
     */
    public static void setShowGif(Intent intent, boolean isShow){
        intent.putExtra("SHOW_GIF", isShow);
    }

    /**
     * set grid column
     * @param intent intent
     * @param column
     */
    public static void setColumn(Intent intent,int column){
        intent.putExtra("column", column);
    }

    /**
     * selected images preview
     * @param intent intent
     * @param imagesUri selected images
     */
    public static void setSelected(Intent intent,ArrayList<String> imagesUri){
        intent.putExtra("ORIGINAL_PHOTOS", imagesUri);
    }




}
