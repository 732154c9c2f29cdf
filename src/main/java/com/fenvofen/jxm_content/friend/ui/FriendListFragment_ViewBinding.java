/*
 * Assigns the friend list fragment's search field, RecyclerView and ProgressLayout from the
 * inflated view and clears all three on unbind. A second unbind throws IllegalStateException
 * because target was nulled the first time, which is why FriendListFragment nulls its Unbinder
 * after use.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing from the layout or the view has another type,
    // naming the field in the error.
    target.mEtSearchFriendList = Utils.findRequiredViewAsType(source, R.id.et_search_friend_list, "field 'mEtSearchFriendList'", EditText.class);
    target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.mEtSearchFriendList = null;
    target.mRvFriendList = null;
    target.mProgressLayout = null;
  }
}
