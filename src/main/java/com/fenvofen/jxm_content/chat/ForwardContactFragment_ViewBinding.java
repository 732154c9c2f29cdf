/*
 * Connects ForwardContactFragment's seven annotated view fields to views found by id in the
 * inflated layout, and clears them again on unbind. The constructor looks up each id in source
 * through ButterKnife's findRequiredViewAsType, which throws when a view is absent or has the
 * wrong type, so the layout must contain all seven ids.
 */
package com.fenvofen.jxm_content.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;

public class ForwardContactFragment_ViewBinding implements Unbinder {
  private ForwardContactFragment target;

  @UiThread
  public ForwardContactFragment_ViewBinding(ForwardContactFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mEmptyViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.emptyViewRelativeLayout, "field 'mEmptyViewRelativeLayout'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_action, "field 'mSearch'", TextView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEdtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardContactFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null, so fragment code that runs after unbinding has to check
    // these fields before using them.
    target.mRv = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
    target.mProgressLayout = null;
    target.mEmptyViewRelativeLayout = null;
    target.mSearch = null;
    target.mEdtSearch = null;
  }
}
