/*
 * Wraps Glide image loading around one stored Context, with each method choosing its own scaling,
 * placeholder and transform. Each method builds a RequestOptions, then runs
 * Glide.with(context).load(path).apply(options).into(imageView) only when the context is non-null
 * and, if it is an Activity, not destroyed. loadImageView without options also skips a finishing
 * Activity. path goes to Glide's load unchanged, so any source type Glide accepts works. An
 * instance holds no state besides the context, and each getInstance call makes a new one.
 */
package com.fenvofen.glide;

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
import com.mrzhang.componentservice.R;

/**
 * The context is fixed at construction; every load method reads it and none of them changes it.
 */
public class GlideUtils {
    private static final String TAG = GlideUtils.class.getSimpleName();

    /**
     * Context that every load starts with; it is null when built from a Fragment not yet attached,
     * and then each method does nothing.
     */
    private Context context;

    /**
     * Reads the fragment's context now, so a fragment that is not attached yields a null context
     * and later loads are skipped silently.
     */
    public GlideUtils(@NonNull Fragment context) {
        this.context = context.getContext();
    }

    public GlideUtils(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Overload for Activity arguments, which resolve here as the most specific match; it stores
     * the same reference the Context overload would.
     */
    public GlideUtils(@NonNull Activity context) {
        this.context = context;
    }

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
     * 普通图片加载
     * 使用centercrop,使用全部缓存硬盘
     *
     * @param path
     * @param imageView
     */
    public void loadImageView(@Nullable Object path, ImageView imageView) {
        // Center-crop, a color placeholder while loading, and disk caching of both the source and
        // the transformed image.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A null context, as from a detached fragment, skips the load without any error.
        if (context!=null){
            if (context instanceof Activity) {
                Activity mActivity = (Activity) context;
                // Glide refuses to start a load for a destroyed Activity, so the load is skipped
                // then, and also while the Activity is finishing.
                if (!(mActivity.isDestroyed()||mActivity.isFinishing())) {
                    Glide.with(context)
                            .load(path)
                            .apply(myOptions)
                            .into(imageView);
                }
            } else {
                // Non-Activity contexts, such as the application context, load with no lifecycle
                // check.
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * Same options as loadImageView, but the Activity guard checks only isDestroyed, so a
     * finishing Activity still starts its load.
     */
    public void loadImageViewBrower(@Nullable Object path, ImageView imageView) {
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // instanceof is false for null, so a null context falls through to the else-if below and
        // is filtered out there.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * 使用传入的 RequestOptions 加载图片
     *
     * @param path
     * @param imageView
     * @param options
     */
    public void loadImageView(@Nullable Object path, ImageView imageView, RequestOptions options) {
        // Applies the caller's options after setting the color placeholder on them, which replaces
        // any placeholder they carried; options must be non-null.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(options.placeholder(R.color.color_placeholder))
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(options.placeholder(R.color.color_placeholder))
                    .into(imageView);
        }
    }

    /**
     * 圆形图片加载
     *
     * @param path
     * @param imageView
     */
    public void loadCircleImageView(@Nullable Object path, ImageView imageView) {

        RequestOptions requestOption = new RequestOptions()
                .centerCrop();
        // Crops to a circle through bitmapTransform, with the color placeholder and full disk
        // caching.
        RequestOptions myOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * path goes to load unchanged, with the same center-crop options and destroyed-only Activity
     * check as loadImageViewBrower.
     */
    public void loadGifView(@NonNull Object path, ImageView imageView) {
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }
    }


    /**
     * 小图片圆形变换
     *
     * @param path
     * @param imageView
     */
    public void loadCircleConrnerImageView(@Nullable Object path, ImageView imageView) {

        RequestOptions requestOption = new RequestOptions()
                .centerCrop();
        // Builds the same circle-crop request as loadCircleImageView, with the same placeholder,
        // caching and Activity check.
        RequestOptions myOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * imageView must be non-null, because its context is read while building the options, before
     * any context check. corners goes to GlideRoundTransform as given, and the placeholder is a
     * drawable instead of the color.
     */
    public void loadCircleConrnerImageView(@Nullable Object path, ImageView imageView, int corners) {

        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.empty_drawable)
                .transform(new GlideRoundTransform(imageView.getContext(), corners))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isDestroyed()) {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        } else if (context != null) {
            Glide.with(context)
                    .load(path)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * 图片加载
     * 使用centerinside变换,使用全部硬盘缓存
     *
     * @param path
     * @param imageView
     */
    public void loadImageViewCenterInSide(@Nullable Object path, ImageView imageView) {
        // Center-inside scales an image down to fit the view without cropping and leaves a smaller
        // image at its own size.
        RequestOptions myOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Checks for null first and then for a destroyed Activity, but unlike loadImageView a
        // finishing Activity still gets its load.
        if (context != null) {
            if (context instanceof Activity) {
                Activity mActivity = (Activity) context;
                if (!mActivity.isDestroyed()) {
                    Glide.with(context)
                            .load(path)
                            .apply(myOptions)
                            .into(imageView);
                }
            } else {
                Glide.with(context)
                        .load(path)
                        .apply(myOptions)
                        .into(imageView);
            }
        }
    }
}
