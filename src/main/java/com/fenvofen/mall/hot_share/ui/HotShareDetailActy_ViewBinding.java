/*
 * Looks up three views of HotShareDetailActy by id and stores them in its fields, then clears
 * those fields again in unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches any root view it is given. unbind may be called only
 * once per binding.
 */
package com.fenvofen.mall.hot_share.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.hot_share.R;

public class HotShareDetailActy_ViewBinding implements Unbinder {
    private HotShareDetailActy target;

    @UiThread
    public HotShareDetailActy_ViewBinding(HotShareDetailActy target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotShareDetailActy_ViewBinding(HotShareDetailActy target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is absent or the view
        // has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
        target.error_info = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'error_info'", TextView.class);
        target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotShareDetailActy target = this.target;
        // target is nulled before the fields, so a second unbind call throws instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.error_info = null;
        target.lvVideo = null;
    }
}
