/*
 * Binds the four annotated views of TelephotoBookActivity by resource id into its fields, and
 * unbind clears them again. The one-argument constructor searches from the window's decor view.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class TelephotoBookActivity_ViewBinding implements Unbinder {
  private TelephotoBookActivity target;

  @UiThread
  public TelephotoBookActivity_ViewBinding(TelephotoBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelephotoBookActivity_ViewBinding(TelephotoBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.mTv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTv_add'", TextView.class);
    target.mRv_number = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'mRv_number'", RecyclerView.class);
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.ll_photo_back, "field 'mImg_back'", LinearLayout.class);
    target.mImg_no = Utils.findRequiredViewAsType(source, R.id.img_no, "field 'mImg_no'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelephotoBookActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_add = null;
    target.mRv_number = null;
    target.mImg_back = null;
    target.mImg_no = null;
  }
}
