/*
 * Connects ForumCardListActivity's list and progress overlay fields to views in its layout, and
 * clears them again on unbind.
 */
package com.fenvofen.mall.forum.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.forum.R;

public class ForumCardListActivity_ViewBinding implements Unbinder {
  private ForumCardListActivity target;

  @UiThread
  public ForumCardListActivity_ViewBinding(ForumCardListActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCardListActivity_ViewBinding(ForumCardListActivity target, View source) {
    this.target = target;

    target.mLvForumList = Utils.findRequiredViewAsType(source, R.id.lv_forum_list, "field 'mLvForumList'", ListView.class);
    target.mPlForumCardList = Utils.findRequiredViewAsType(source, R.id.pl_forum_card_list, "field 'mPlForumCardList'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCardListActivity target = this.target;
    // The target is dropped first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvForumList = null;
    target.mPlForumCardList = null;
  }
}
