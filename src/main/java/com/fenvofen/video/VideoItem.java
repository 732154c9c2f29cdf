/*
 * Shows a video cover with a play icon and hands both image loading and taps to one loader that
 * every instance shares. While no loader is set, no cover is loaded and taps do nothing. setItem
 * stores both URLs and asks the loader for the cover right away. Each layout pass asks again with
 * the preview URL, so any call that requests a layout also refreshes the cover.
 */
package com.fenvofen.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvofen.ninegrid.R;

public class VideoItem extends FrameLayout {

    /**
     * Static, so one loader serves all items, and setting it again replaces it for every item at
     * once.
     */
    private static ItemLoader mImageLoader;
    private int playRes;
   private ImageView video_icon;
   private ImageView video_cover;
    private RelativeLayout playVideoRl;
   String previewUrl;
    String VideoUrl;
    private boolean isPreView = true;// 是否是预览状态
    public VideoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_item,this,true);
        // The play icon comes from the icon_play attribute and falls back to ic_play; the array is
        // recycled before initView, which needs the children inflated above.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.VideoItem);

        playRes = t.getResourceId(R.styleable.VideoItem_icon_play, R.drawable.ic_play);
         t.recycle();
        initView();
    }

    private void initView() {
        video_icon = (ImageView) findViewById(R.id.video_icon);
        video_cover = (ImageView) findViewById(R.id.video_cover);
        playVideoRl = (RelativeLayout) findViewById(R.id.play_video_rl);
        video_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(),playRes));

        playVideoRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reaches the loader only in preview mode and only when a preview URL is
                // set, yet the loader is handed the video URL.
                if (isPreView() && !TextUtils.isEmpty(getPreviewUrl()) && mImageLoader != null) {
                    mImageLoader.onItemClick(getContext(), getVideoUrl());
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mImageLoader != null) {
            mImageLoader.onDisplayImage(getContext(), video_cover, getPreviewUrl());
        }
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setVideoUrl(String previewUrl) {
        VideoUrl=previewUrl;
        requestLayout();
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setPreviewUrl(String videoUrl) {
        this.previewUrl = videoUrl;
        // invalidate only schedules a redraw, so the new preview URL reaches the loader on the
        // next layout pass or the next setItem call.
        invalidate();
    }
    public void setItem(String preViewUrl,String videoUrl) {
        // An empty or null video URL hides the whole item; both URLs are still stored and the
        // cover is still requested.
        if (TextUtils.isEmpty(videoUrl)) {
            setVisibility(GONE);
        }
      this.previewUrl=preViewUrl;
        this.VideoUrl=videoUrl;
        if (mImageLoader != null) {
        mImageLoader.onDisplayImage(getContext(), video_cover, preViewUrl);
        }
        invalidate();
    }
    public void setPreView(boolean preView) {
        isPreView = preView;
    }

    public boolean isPreView() {
        return isPreView;
    }



    public static void setItemLoader(ItemLoader imageLoader) {
        mImageLoader = imageLoader;
    }


    public interface ItemLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);


        void onItemClick(Context context,String  VideoUrl);

        }

}
