/*
 * Binds the app store screen's views. The constructor looks up each view by id inside source and
 * stores it, checked for type, in the matching activity field. unbind nulls those fields and drops
 * the target, so a second unbind throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ParentAppStoreActivity_ViewBinding implements Unbinder {
  private ParentAppStoreActivity target;

  @UiThread
  public ParentAppStoreActivity_ViewBinding(ParentAppStoreActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // be set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentAppStoreActivity_ViewBinding(ParentAppStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout without one of these ids fails at bind time.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mXRecyclerView'", RecyclerView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mTv_back'", ImageView.class);
    target.mTv_cancel1 = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mTv_cancel1'", TextView.class);
    target.mTv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTv_sure'", TextView.class);
    target.mEd_content = Utils.findRequiredViewAsType(source, R.id.ed_contetn, "field 'mEd_content'", EditText.class);
    target.mTv_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mTv_search'", ImageView.class);
    target.mRl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRl_search'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_applist_title, "field 'mTv_title'", TextView.class);
    target.mImg_no_content = Utils.findRequiredViewAsType(source, R.id.img_app_no, "field 'mImg_no_content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentAppStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind hits the check above
    // instead of running again.
    this.target = null;

    target.mXRecyclerView = null;
    target.mTv_back = null;
    target.mTv_cancel1 = null;
    target.mTv_sure = null;
    target.mEd_content = null;
    target.mTv_search = null;
    target.mRl_search = null;
    target.mTv_title = null;
    target.mImg_no_content = null;
  }
}
