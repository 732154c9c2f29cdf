// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar built in code: [left views][logo][title][right views]. The logo (a back arrow in this
 * app) finishes the activity unless another click listener is set.
 */
public class AbTitleBar extends LinearLayout {

    private final LinearLayout leftLayout;
    private final ImageView logoView;
    private final LinearLayout titleTextLayout;
    private final TextView titleTextBtn;
    private final LinearLayout rightLayout;

    public AbTitleBar(Context context) {
        this(context, null);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xff2db0a0);
        setMinimumHeight(dp(48));

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        logoView = new ImageView(context);
        logoView.setPadding(dp(10), 0, dp(10), 0);
        logoView.setVisibility(GONE);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));

        titleTextLayout = new LinearLayout(context);
        titleTextLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        titleTextLayout.setPadding(dp(8), 0, dp(8), 0);
        titleTextBtn = new TextView(context);
        titleTextBtn.setTextColor(0xffffffff);
        titleTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextBtn.setSingleLine(true);
        titleTextLayout.addView(titleTextBtn);
        addView(titleTextLayout, new LayoutParams(0, dp(48), 1f));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setTitleText(String text) {
        titleTextBtn.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextBtn.setText(resId);
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setLogo(Drawable drawable) {
        logoView.setImageDrawable(drawable);
        logoView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setLogoOnClickListener(OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public LinearLayout getTitleTextLayout() {
        return titleTextLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /** Gravity of the title text and of the right views. */
    public void setTitleBarGravity(int titleGravity, int rightGravity) {
        titleTextLayout.setGravity(titleGravity | Gravity.CENTER_VERTICAL);
        rightLayout.setGravity(rightGravity | Gravity.CENTER_VERTICAL);
    }

    public void addLeftView(View view) {
        leftLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addRightView(View view) {
        rightLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the view with a right margin of 10dp. */
    public void addMarginRightView(View view) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(10);
        rightLayout.addView(view, lp);
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }
}
