/*
 * Binds and releases the bottom-bar views of BottomActionControl by resource id in ButterKnife's
 * binding pattern: the constructor fills each annotated field and unbind clears them.
 */
package com.fenvofen.mall.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

public class BottomActionControl_ViewBinding implements Unbinder {
    private BottomActionControl target;

    @UiThread
    public BottomActionControl_ViewBinding(BottomActionControl target, View source) {
        this.target = target;

        target.editTextHotsharecontent = Utils.findRequiredViewAsType(source, R.id.editText_hotsharecontent, "field 'editTextHotsharecontent'", EditText.class);
        target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", Button.class);
        target.takeIvPic = Utils.findRequiredViewAsType(source, R.id.take_iv_pic, "field 'takeIvPic'", ImageView.class);
        target.countPic = Utils.findRequiredViewAsType(source, R.id.count_pic, "field 'countPic'", TextView.class);
        target.navLl = Utils.findRequiredViewAsType(source, R.id.nav_ll, "field 'navLl'", LinearLayout.class);
        target.myGridPic = Utils.findRequiredViewAsType(source, R.id.myGrid_pic, "field 'myGridPic'", NoScrollGridView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
        target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", NoScrollGridView.class);
        target.take_iv_video = Utils.findRequiredViewAsType(source, R.id.take_iv_video, "field 'take_iv_video'", ImageView.class);
        target.count_video = Utils.findRequiredViewAsType(source, R.id.count_video, "field 'count_video'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomActionControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextHotsharecontent = null;
        target.btSend = null;
        target.takeIvPic = null;
        target.countPic = null;
        target.navLl = null;
        target.myGridPic = null;
        target.tvAdd = null;
        target.lv_video = null;
        target.take_iv_video = null;
        target.count_video = null;
    }
}
