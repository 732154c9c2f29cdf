/*
 * Assigns the four view fields of AddPhotoNumActivity by resource id and clears them in unbind.
 * The one-argument constructor searches the window's decor view and delegates to the two-argument
 * constructor. unbind may run only once, because a second call finds target null and throws.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class AddPhotoNumActivity_ViewBinding implements Unbinder {
  private AddPhotoNumActivity target;

  @UiThread
  public AddPhotoNumActivity_ViewBinding(AddPhotoNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhotoNumActivity_ViewBinding(AddPhotoNumActivity target, View source) {
    this.target = target;

    // Each view is required. A missing id, or a view of another class, stops construction with an
    // error naming the field.
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.ll_img_back, "field 'mImg_back'", LinearLayout.class);
    target.mTv_finish = Utils.findRequiredViewAsType(source, R.id.sm_tv_finish, "field 'mTv_finish'", TextView.class);
    target.mEd_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEd_name'", EditText.class);
    target.mEd_photo_number = Utils.findRequiredViewAsType(source, R.id.ed_photo, "field 'mEd_photo_number'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is cleared, so its four fields can still
    // be nulled.
    AddPhotoNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_back = null;
    target.mTv_finish = null;
    target.mEd_name = null;
    target.mEd_photo_number = null;
  }
}
