/*
 * Abstract adapter for ITouchListener that gives empty touch-down, touch-up and long-press
 * handlers, so a subclass only has to implement onClick.
 */
package com.fenvofen.liveclass.ccLive.recyclewView;

import android.support.v7.widget.RecyclerView;

public abstract class OnClickListener implements ITouchListener {
    @Override
    public void onTouchDown(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onTouchUp(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onLongPress(RecyclerView.ViewHolder holder) {

    }
}
