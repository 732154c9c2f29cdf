package com.fenvofen.base.ab.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mrzhang.componentservice.R;

/**
 * Title bar of AbActivity: logo (back) | left views | title | right views. The logo is hidden
 * until setLogo; clicking it finishes the activity.
 */
public class AbTitleBar extends LinearLayout {
    private final ImageView logoView;
    private final LinearLayout leftLayout;
    private final LinearLayout titleTextLayout;
    private final TextView titleTextBtn;
    private final LinearLayout rightLayout;

    public AbTitleBar(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        setMinimumHeight(dp(48));

        logoView = new ImageView(context);
        logoView.setPadding(dp(8), 0, dp(8), 0);
        logoView.setVisibility(GONE);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));

        titleTextLayout = new LinearLayout(context);
        titleTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleTextBtn = new TextView(context);
        titleTextBtn.setTextColor(Color.WHITE);
        titleTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextBtn.setSingleLine();
        titleTextLayout.addView(titleTextBtn);
        addView(titleTextLayout, new LayoutParams(0, dp(48), 1));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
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
        logoView.setVisibility(VISIBLE);
    }

    /**
     * null hides the logo.
     */
    public void setLogo(Drawable drawable) {
        logoView.setImageDrawable(drawable);
        logoView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void addLeftView(View view) {
        leftLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTitleTextLayout() {
        return titleTextLayout;
    }

    /**
     * gravity of the title area and of the title text in it.
     */
    public void setTitleBarGravity(int layoutGravity, int textGravity) {
        titleTextLayout.setGravity(layoutGravity);
        titleTextBtn.setGravity(textGravity);
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }

    public void addRightView(View view) {
        rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A right view with a margin to the bar's edge.
     */
    public void addMarginRightView(View view) {
        LayoutParams params = new LayoutParams(dp(24), dp(24));
        params.rightMargin = dp(12);
        rightLayout.addView(view, params);
    }
}
