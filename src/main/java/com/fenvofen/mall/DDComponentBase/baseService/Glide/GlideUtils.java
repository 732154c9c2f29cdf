/*
 * Loads images into ImageViews with Glide, using a Context taken from a Fragment, an Activity or a
 * plain Context. Each load method builds its RequestOptions fresh, with a colour placeholder and
 * DiskCacheStrategy.ALL, and passes path and options to Glide.with(context). The path can be any
 * source Glide's load accepts, such as a URL string, a File or a resource id.
 */
package com.fenvofen.mall.DDComponentBase.baseService.Glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvofen.mall.R;

public class GlideUtils {
    private static final String TAG = GlideUtils.class.getSimpleName();
    /**
     * Passed to Glide.with on every load. The Fragment constructor stores the fragment's
     * getContext() result at the time of construction.
     */
    private Context context;

    public GlideUtils(@NonNull Fragment context) {
        this.context = context.getContext();
    }

    public GlideUtils(@NonNull Context context) {
        this.context = context;
    }

    public GlideUtils(@NonNull Activity context) {
        this.context = context;
    }

    /**
     * Each getInstance overload returns a new instance; none is cached or shared.
     */
    public static GlideUtils getInstance(Fragment context) {
        return new GlideUtils(context);
    }

    public static GlideUtils getInstance(Context context) {
        return new GlideUtils(context);
    }

    public static GlideUtils getInstance(Activity context) {
        return new GlideUtils(context);
    }

    /**
     * 加载普通imageview
     */
    public void loadImageView(@Nullable Object path, ImageView view) {
        // centerCrop scales the image to fill the view and crops what overflows; the placeholder
        // colour shows until the load finishes.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(path)
                .apply(options)
                .into(view);
    }

    public void loadCircleImageView(@Nullable Object path, ImageView view) {
        RequestOptions centerCrop = new RequestOptions().centerCrop();
        // CircleCrop is set as the bitmap transform, so the image is clipped to a circle; the
        // placeholder and disk caching match loadImageView.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(view);
    }

    /**
     * Uses the same request options as loadImageView and makes no explicit asGif call.
     */
    public void loadGifView(@NonNull Object path, ImageView view) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(view);

    }

}
