/*
 * Adapts the banner library's ImageLoader so that each banner slide loads its image through the
 * shared GlideUtils helper, passing the path unchanged.
 */
package com.fenvofen.jxm_pcenter.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvofen.glide.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.getInstance(context).loadImageView(path, imageView);
    }
}
