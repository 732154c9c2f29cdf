/*
 * Callback contract for touch events on a RecyclerView item: press down, release, click and long
 * press, each receiving the item's ViewHolder.
 */
package com.fenvofen.liveclass.ccLive.recyclewView;

import android.support.v7.widget.RecyclerView;

public interface ITouchListener {

    void onTouchDown(RecyclerView.ViewHolder holder);

    void onTouchUp(RecyclerView.ViewHolder holder);

    void onClick(RecyclerView.ViewHolder holder);

    void onLongPress(RecyclerView.ViewHolder holder);

}
