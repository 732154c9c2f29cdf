package com.fenvofen.jxm_content.widget.photoview;

import android.view.View;

/**
 * 大图点击：把点击位置（占图片宽高的比例）告诉监听者
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
