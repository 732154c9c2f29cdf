/*
 * Connects ReNameActivity's four annotated fields to the views with matching ids, and releases
 * them in unbind. The one-argument constructor searches from the window's decor view, so the
 * content view must be set first. A missing id or wrong view type throws an exception naming the
 * field. unbind clears the fields once; calling it again throws IllegalStateException.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ReNameActivity_ViewBinding implements Unbinder {
  private ReNameActivity target;

  @UiThread
  public ReNameActivity_ViewBinding(ReNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReNameActivity_ViewBinding(ReNameActivity target, View source) {
    this.target = target;

    target.mEd_rename = Utils.findRequiredViewAsType(source, R.id.ed_rename, "field 'mEd_rename'", EditText.class);
    target.mImg_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImg_cancel'", ImageView.class);
    // The id is tv_cancal while the field is mTv_cancel; the lookup uses the id as written.
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancal, "field 'mTv_cancel'", TextView.class);
    target.mTv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReNameActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEd_rename = null;
    target.mImg_cancel = null;
    target.mTv_cancel = null;
    target.mTv_save = null;
  }
}
