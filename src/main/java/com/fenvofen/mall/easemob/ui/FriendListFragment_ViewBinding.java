/*
 * Binds three views of a FriendListFragment from a root view and later clears them: the
 * constructor looks up the search box, the list and the progress layout by id and stores them in
 * the fragment's fields, and unbind sets those fields back to null.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mEtSearchFriendList = Utils.findRequiredViewAsType(source, R.id.et_search_friend_list, "field 'mEtSearchFriendList'", EditText.class);
    target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchFriendList = null;
    target.mRvFriendList = null;
    target.mProgressLayout = null;
  }
}
