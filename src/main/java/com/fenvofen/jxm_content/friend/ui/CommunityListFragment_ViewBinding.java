/*
 * Looks up the community list's RecyclerView and ProgressLayout in the inflated view and assigns
 * them to the fragment's fields, then clears those fields on unbind. unbind may run once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class CommunityListFragment_ViewBinding implements Unbinder {
  private CommunityListFragment target;

  @UiThread
  public CommunityListFragment_ViewBinding(CommunityListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in the message.
    target.mRvCommunityList = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'mRvCommunityList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so a repeated call stops at the check above.
    this.target = null;

    target.mRvCommunityList = null;
    target.mProgressLayout = null;
  }
}
