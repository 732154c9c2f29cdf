package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of stars: setStarCount sets how many are drawn, setStar how many of them are lit.
 */
public class RatingBar extends LinearLayout {

    private int starCount = 5;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        draw();
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        draw();
    }

    public void setStar(float star) {
        this.star = star;
        draw();
    }

    public float getStar() {
        return star;
    }

    public int getStarValue() {
        return Math.round(star);
    }

    private void draw() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            TextView s = new TextView(getContext());
            boolean lit = i < Math.round(star);
            s.setText(lit ? "★" : "☆");
            s.setTextColor(lit ? Color.rgb(0xFF, 0x98, 0x00) : Color.GRAY);
            if (isClickable()) {
                final int n = i + 1;
                s.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setStar(n);
                    }
                });
            }
            addView(s);
        }
    }
}
