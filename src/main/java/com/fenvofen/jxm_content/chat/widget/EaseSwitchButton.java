package com.fenvofen.jxm_content.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 开关：打开为蓝色，关闭为灰色
 */
public class EaseSwitchButton extends FrameLayout {
    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeSwitch();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        setBackgroundColor(Color.parseColor("#2E9BF0"));
    }

    public void closeSwitch() {
        open = false;
        setBackgroundColor(Color.parseColor("#CCCCCC"));
    }
}
