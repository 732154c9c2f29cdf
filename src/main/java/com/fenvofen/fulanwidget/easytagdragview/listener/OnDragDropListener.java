/*
 * Declares callbacks for drag-and-drop: drag start, hover, finish, and a drop onto a remove
 * target, reporting positions or view ids.
 */
package com.fenvofen.fulanwidget.easytagdragview.listener;

import android.view.View;

public interface OnDragDropListener
{
	void onDragStarted(int position, int dragPosition, View view);
	void onDragFinished(int position, int viewId);
	void onDroppedOnRemove();
    void onDragHovered(int position, int viewId,
			View v);
}
