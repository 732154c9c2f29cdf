// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written from this project's callers: a plain view that draws the markers and lines it is given around the camera target (no map tiles).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Web Mercator pixels at the current zoom, relative to the camera target at the view's centre. */
    private float[] toScreen(LatLng point) {
        LatLng centre = map.target != null ? map.target : point;
        double scale = 256 * Math.pow(2, map.zoom);
        double x = (point.longitude - centre.longitude) / 360 * scale;
        double y = (mercatorY(centre.latitude) - mercatorY(point.latitude)) * scale;
        return new float[]{(float) (getWidth() / 2 + x), (float) (getHeight() / 2 + y)};
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / (2 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            float[] last = null;
            for (LatLng point : line.getPoints()) {
                float[] p = toScreen(point);
                if (last != null) {
                    canvas.drawLine(last[0], last[1], p[0], p[1], paint);
                }
                last = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : BitmapFactory.decodeResource(getResources(), marker.getIcon().getResId());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() * marker.getAnchorU(), p[1] - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
    }
}
