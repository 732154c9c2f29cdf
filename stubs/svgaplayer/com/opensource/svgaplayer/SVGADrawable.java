// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from this project's callers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Draws the entity's bitmaps, fitted into the bounds, one after another over the frames. */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    int currentFrame;
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.images.isEmpty()) {
            return;
        }
        int frames = Math.max(1, videoItem.frames);
        int index = Math.min(videoItem.images.size() - 1, currentFrame * videoItem.images.size() / frames);
        Bitmap b = videoItem.images.get(index);
        Rect bounds = getBounds();
        float scale = Math.min(bounds.width() / (float) b.getWidth(), bounds.height() / (float) b.getHeight());
        float w = b.getWidth() * scale;
        float h = b.getHeight() * scale;
        canvas.drawBitmap(b, null, new RectF(bounds.centerX() - w / 2, bounds.centerY() - h / 2,
                bounds.centerX() + w / 2, bounds.centerY() + h / 2), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
