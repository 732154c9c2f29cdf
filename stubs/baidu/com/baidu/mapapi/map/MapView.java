// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: a plain view that draws the markers and own position it is given around the camera target (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Web Mercator pixels at the current zoom, relative to the camera target at the view's centre. */
    private float[] toScreen(double latitude, double longitude) {
        double centreLat = map.status.target != null ? map.status.target.latitude : latitude;
        double centreLng = map.status.target != null ? map.status.target.longitude : longitude;
        double scale = 256 * Math.pow(2, map.status.zoom);
        double x = (longitude - centreLng) / 360 * scale;
        double y = (mercatorY(centreLat) - mercatorY(latitude)) * scale;
        return new float[]{(float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y)};
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / (2 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        for (OverlayOptions overlay : map.overlays) {
            MarkerOptions marker = overlay instanceof MarkerOptions ? (MarkerOptions) overlay : null;
            if (marker == null || marker.position == null) {
                continue;
            }
            float[] p = toScreen(marker.position.latitude, marker.position.longitude);
            Bitmap icon = marker.icon == null ? null : BitmapFactory.decodeResource(getResources(), marker.icon.resId);
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            float[] p = toScreen(me.latitude, me.longitude);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[0], p[1], 10, paint);
        }
    }
}
