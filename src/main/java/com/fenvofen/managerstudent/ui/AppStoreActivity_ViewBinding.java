/*
 * Fills the eight annotated view fields of AppStoreActivity by looking up each id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that root and delegates to the two-argument one. unbind may run only once, since
 * it nulls target on the first call.
 */
package com.fenvofen.managerstudent.ui;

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

public class AppStoreActivity_ViewBinding implements Unbinder {
  private AppStoreActivity target;

  @UiThread
  public AppStoreActivity_ViewBinding(AppStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppStoreActivity_ViewBinding(AppStoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used in that error message.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mXRecyclerView'", RecyclerView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mTv_back'", ImageView.class);
    target.mTv_cancel1 = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mTv_cancel1'", TextView.class);
    target.mTv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTv_sure'", TextView.class);
    target.mEd_content = Utils.findRequiredViewAsType(source, R.id.ed_contetn, "field 'mEd_content'", EditText.class);
    target.mTv_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mTv_search'", ImageView.class);
    target.mRl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRl_search'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_applist_title, "field 'mTv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call fails the check above and throws
    // instead of touching the activity again.
    this.target = null;

    target.mXRecyclerView = null;
    target.mTv_back = null;
    target.mTv_cancel1 = null;
    target.mTv_sure = null;
    target.mEd_content = null;
    target.mTv_search = null;
    target.mRl_search = null;
    target.mTv_title = null;
  }
}
