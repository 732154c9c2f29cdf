package com.fenvofen.liveclass.headerScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 头部加列表的竖向容器：头部之下是 ScrollableContainer 给出的列表。
 */
public class HeaderScrollView extends LinearLayout {
    private HeaderScrollHelper.ScrollableContainer scrollableContainer;

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }
}
