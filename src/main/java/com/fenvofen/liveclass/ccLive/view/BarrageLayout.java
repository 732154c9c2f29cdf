package com.fenvofen.liveclass.ccLive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 直播画面上的弹幕层。
 */
public class BarrageLayout extends RelativeLayout {
    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
