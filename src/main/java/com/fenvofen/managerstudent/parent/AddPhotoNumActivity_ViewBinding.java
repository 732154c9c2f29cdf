/*
 * Connects the four view fields of AddPhotoNumActivity to views of its layout and disconnects them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one resolves each id in source with Utils.findRequiredViewAsType, checking the view's class
 * against the field type. unbind drops the stored activity before nulling the fields, so a second
 * call throws IllegalStateException.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class AddPhotoNumActivity_ViewBinding implements Unbinder {
  private AddPhotoNumActivity target;

  @UiThread
  public AddPhotoNumActivity_ViewBinding(AddPhotoNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhotoNumActivity_ViewBinding(AddPhotoNumActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error when the id is missing or
    // holds a view of another class.
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.ll_img_back, "field 'mImg_back'", LinearLayout.class);
    target.mTv_finish = Utils.findRequiredViewAsType(source, R.id.sm_tv_finish, "field 'mTv_finish'", TextView.class);
    target.mEd_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEd_name'", EditText.class);
    target.mEd_photo_number = Utils.findRequiredViewAsType(source, R.id.ed_photo, "field 'mEd_photo_number'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhotoNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_back = null;
    target.mTv_finish = null;
    target.mEd_name = null;
    target.mEd_photo_number = null;
  }
}
