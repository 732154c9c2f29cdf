/*
 * Draws a bar in the primary color: a horizontal line at y 90, a half-circle arc near the left
 * edge, and a second line running to the right edge. Every constructor calls init, so the paint
 * exists before onDraw runs.
 */
package com.fenvofen.mall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;

public class TabHostDividerView extends View {
	private   Paint mPaint;
	/**
	 * Subtracted from half the width to place the end of the left line; the arc's bounds below do
	 * not use it.
	 */
	private float  radius=120;
	private static final String TAG = "TabHostDividerView";
	public TabHostDividerView(Context context) {
		super(context);
		init();
	}

	public TabHostDividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabHostDividerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init(){
		mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setDither(true);
		mPaint.setColor(getResources().getColor(R.color.colorPrimary));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(10);

	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Constant.DEBUG) {
			Log.d(TAG, "onDraw: getWidth()  "+getWidth());
		}
		// getWidth() / 2 is integer division done before radius is subtracted. A 720-pixel view
		// gives x = 240, so the left line runs from 0 to 240 and the right one from 340 to 720.
		float x = getWidth() / 2-radius;
		if (Constant.DEBUG) {
			Log.d(TAG, "onDraw: x"+x);
		}

		canvas.drawLine(0, 90, x, 90, mPaint);
		// The arc's bounds are fixed at 120 by 100 pixels at the top-left corner and do not follow
		// x.
		RectF rel2= new RectF(0,-10,120,90);
		// A sweep of -180 starting at 0 degrees runs counter-clockwise through the top half of the
		// oval.
		canvas.drawArc(rel2,0 ,-180, false, mPaint);
		canvas.drawLine(x+100, 90, getWidth(), 90, mPaint);
	}
}
