/*
 * Binds the five row views of a ForumCardListAdapter.ViewHolder from an inflated row and clears
 * them again on unbind. The constructor fills each holder field by id with findRequiredViewAsType,
 * which throws and names the quoted field if the view is missing or has another type. The holder's
 * ButterKnife.bind call leads here, and unbind works only once for each binding.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ForumCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumCardListAdapter.ViewHolder target;

  @UiThread
  public ForumCardListAdapter$ViewHolder_ViewBinding(ForumCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvForumCardListItem = Utils.findRequiredViewAsType(source, R.id.tv_forum_card_list_item, "field 'mTvForumCardListItem'", TextView.class);
    target.mTvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTvTimeText'", TextView.class);
    target.mTvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'mTvStarCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mRlForumCardListItem = Utils.findRequiredViewAsType(source, R.id.rl_forum_card_list_item, "field 'mRlForumCardListItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCardListAdapter.ViewHolder target = this.target;
    // target is read and then nulled before the fields are cleared, so a second unbind finds null
    // and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvForumCardListItem = null;
    target.mTvTimeText = null;
    target.mTvStarCount = null;
    target.mTvCommentCount = null;
    target.mRlForumCardListItem = null;
  }
}
