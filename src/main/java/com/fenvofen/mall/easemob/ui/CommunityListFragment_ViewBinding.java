/*
 * Binds and clears CommunityListFragment's two view fields. The constructor looks up each id in
 * source, which fails if a view is missing or of the wrong type, and unbind nulls the fields and
 * drops the target.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class CommunityListFragment_ViewBinding implements Unbinder {
  private CommunityListFragment target;

  @UiThread
  public CommunityListFragment_ViewBinding(CommunityListFragment target, View source) {
    this.target = target;

    target.mRvCommunityList = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'mRvCommunityList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListFragment target = this.target;
    // Because target is cleared below, a second unbind on the same binding always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommunityList = null;
    target.mProgressLayout = null;
  }
}
