/*
 * Looks up five child views of the given root view by id, casts each to its expected widget type
 * and stores it in the matching field of the target control. unbind later sets those fields back
 * to null so the target no longer holds the views. The stored target is cleared on the first
 * unbind, so a second call throws instead of clearing twice.
 */
package com.fenvofen.mall.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.NoScrollGridView;

public class HotshareBottomActionControl_ViewBinding implements Unbinder {
  private HotshareBottomActionControl target;

  @UiThread
  public HotshareBottomActionControl_ViewBinding(HotshareBottomActionControl target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from source
    // or the view is of another type.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes a repeated unbind reach the
    // exception above.
    this.target = null;

    target.editTextHotsharecontent = null;
    target.btSend = null;
    target.myGridPic = null;
    target.tvAdd = null;
    target.lv_video = null;
  }
}
