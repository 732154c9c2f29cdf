/*
 * Binds and releases the four view fields of a DisscussBottomActionControl for ButterKnife. The
 * constructor looks up each view in source by id and assigns it to the target's package-private
 * field, failing if a view is absent or of another type. unbind nulls those fields and the stored
 * target.
 */
package com.fenvofen.mall.notify.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.notify.R;

public class DisscussBottomActionControl_ViewBinding implements Unbinder {
  private DisscussBottomActionControl target;

  @UiThread
  public DisscussBottomActionControl_ViewBinding(DisscussBottomActionControl target,
      View source) {
    this.target = target;

    target.editTextHotsharecontent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editTextHotsharecontent'", EditText.class);
    target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", Button.class);
    target.myGridPic = Utils.findRequiredViewAsType(source, R.id.myGrid_pic, "field 'myGridPic'", NoScrollGridView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.iv_click_selectpic, "field 'tvAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisscussBottomActionControl target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextHotsharecontent = null;
    target.btSend = null;
    target.myGridPic = null;
    target.tvAdd = null;
  }
}
