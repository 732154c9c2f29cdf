package com.fenvofen.fulanwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可点击的标题块：布局里 app:image 给图标、app:text 给标题，图标在上，标题在下。
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.CustomTitleBar_text));
        title.setCompoundDrawablesWithIntrinsicBounds(0, a.getResourceId(R.styleable.CustomTitleBar_image, 0), 0, 0);
        a.recycle();
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }
}
