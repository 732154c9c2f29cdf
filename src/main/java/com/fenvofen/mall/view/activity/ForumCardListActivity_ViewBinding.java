/*
 * Assigns the forum list view and its progress layout to the activity's fields, and nulls them
 * again on unbind. It registers no click handlers, and unbind may run only once.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class ForumCardListActivity_ViewBinding implements Unbinder {
  private ForumCardListActivity target;

  @UiThread
  public ForumCardListActivity_ViewBinding(ForumCardListActivity target) {
    // The decor view serves as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCardListActivity_ViewBinding(ForumCardListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mLvForumList = Utils.findRequiredViewAsType(source, R.id.lv_forum_list, "field 'mLvForumList'", ListView.class);
    target.mPlForumCardList = Utils.findRequiredViewAsType(source, R.id.pl_forum_card_list, "field 'mPlForumCardList'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCardListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvForumList = null;
    target.mPlForumCardList = null;
  }
}
