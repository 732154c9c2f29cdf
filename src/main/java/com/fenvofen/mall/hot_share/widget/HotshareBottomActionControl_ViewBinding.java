/*
 * Finds the five views of HotshareBottomActionControl in source by id and stores them in its
 * package-private fields. unbind sets those fields back to null so the target stops referencing
 * the views.
 */
package com.fenvofen.mall.hot_share.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.hot_share.R;

/**
 * Description : activiy底部的自控件
 */

public class HotshareBottomActionControl_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind runs, marking the bindings cleared.
     */
    private HotshareBottomActionControl target;

    @UiThread
    public HotshareBottomActionControl_ViewBinding(HotshareBottomActionControl target, View source) {
        this.target = target;

        // Required lookups: if the id is absent or the view has another type, ButterKnife throws
        // rather than assigning null.
        target.editTextHotsharecontent = Utils.findRequiredViewAsType(source, R.id.editText_hotsharecontent, "field 'editTextHotsharecontent'", EditText.class);
        target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", Button.class);
        target.myGridPic = Utils.findRequiredViewAsType(source, R.id.myGrid_pic, "field 'myGridPic'", NoScrollGridView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
        target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotshareBottomActionControl target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.editTextHotsharecontent = null;
        target.btSend = null;
        target.myGridPic = null;
        target.tvAdd = null;
        target.lv_video = null;
    }
}
