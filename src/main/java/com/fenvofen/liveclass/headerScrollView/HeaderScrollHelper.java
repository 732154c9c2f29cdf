package com.fenvofen.liveclass.headerScrollView;

import android.view.View;

/**
 * HeaderScrollView 的帮手：知道当前内层可滚动的 View。
 */
public class HeaderScrollHelper {

    /** 给出内层可滚动的 View（列表）。 */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
