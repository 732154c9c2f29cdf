/*
 * Schedules a runnable on a view's next animation step, which needs API 16.
 */
package com.fenvofen.jxm_content.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
