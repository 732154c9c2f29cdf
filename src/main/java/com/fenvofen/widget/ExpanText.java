/*
 * A vertical layout of a text view with a label below it that offers to collapse or expand the
 * text. setText decides after layout whether the label is needed. setMaxLines sets the text's line
 * cap and the label's wording together, and any toggling between them is left to the caller.
 */
package com.fenvofen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mrzhang.componentservice.R;

public class ExpanText extends LinearLayout {
    private TextView text;
    private TextView openOrClose;
    private int defaultLines = 3;
    private int maxLines;

    public ExpanText(Context context) {
        super(context);
    }

    public ExpanText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        openOrClose = new TextView(context);
        addView(text);
        addView(openOrClose);
        // addView has already given each child LinearLayout params, so these casts hold; reading
        // the params before adding the child would return null.
        LinearLayout.LayoutParams alp = (LinearLayout.LayoutParams) text.getLayoutParams();
        alp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        alp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        text.setLayoutParams(alp);
        text.setMaxLines(ExpanText.this.defaultLines);
        text.setTextSize(16);
        LinearLayout.LayoutParams il1 = (LinearLayout.LayoutParams) openOrClose.getLayoutParams();
        il1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Height and margins are raw pixels, while setTextSize takes scaled points.
        il1.height = 50;
        il1.gravity = Gravity.CENTER_VERTICAL;
        il1.topMargin = 16;
        il1.bottomMargin = 16;
        openOrClose.setLayoutParams(il1);
        openOrClose.setTextSize(14);
        openOrClose.setTextColor(getResources().getColor(R.color.cColorPrimary));
    }

    public void setText(String t) {
        text.setText(t);
        // The line count is only known once the text view has been laid out, so the check runs
        // posted.
        text.post(new Runnable() {
            @Override
            public void run() {
                // With the default of 3, text of 3 lines or fewer hides the label, and text of 4
                // or more shows it.
                if (ExpanText.this.text.getLineCount() < defaultLines + 1) {
                    openOrClose.setVisibility(View.GONE);
                } else {
                    Layout layout = text.getLayout();
                    if (!(text.getLineCount() == defaultLines && layout.getLineWidth(1) > layout.getLineWidth(defaultLines))) {
                        openOrClose.setVisibility(View.VISIBLE);
                        // maxLines starts at 0, so until setMaxLines raises it above defaultLines
                        // the label offers to expand.
                        if (maxLines > defaultLines) {
                            setOpenOrClose("收起 ", R.drawable.arrow_up_orgen);
                        } else {
                            setOpenOrClose("展开 ", R.drawable.arrow_down_orgen);
                        }
                    }
                }
            }
        });
        requestLayout();
    }

    public TextView getTextView() {
        return text;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(final int maxLines) {
        this.maxLines = maxLines;
        text.setMaxLines(maxLines);
        if (maxLines > defaultLines) {
            setOpenOrClose("收起 ", R.drawable.arrow_up_orgen);
        } else {
            setOpenOrClose("展开 ", R.drawable.arrow_down_orgen);
        }
    }

    public void setDefaultLines(int defaultLines) {
        // Only later setText checks and label choices see this value; the text view keeps the line
        // cap set in the constructor.
        this.defaultLines = defaultLines;
    }

    private void setOpenOrClose(String t, int arrow) {
        openOrClose.setText(t);
        Drawable drawable = getResources().getDrawable(arrow);
        // setCompoundDrawables draws a drawable within its own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        openOrClose.setCompoundDrawables(null, null,drawable, null);
        openOrClose.setCompoundDrawablePadding(10);
    }
}
