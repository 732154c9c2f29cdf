/*
 * Wires the row views of a forum directory list holder to its fields and clears them again. The
 * constructor looks up each view in the inflated row by id and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType raises an error naming the field when an id is absent or
 * the type differs. unbind is meant to run once after the constructor: it drops the holder
 * reference first, so a second call finds it null and throws.
 */
package com.fenvofen.mall.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.forum.R;

public class ForumDirlistAdapter$ForumListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ForumDirlistAdapter.ForumListViewHolder target;

  @UiThread
  public ForumDirlistAdapter$ForumListViewHolder_ViewBinding(ForumDirlistAdapter.ForumListViewHolder target,
      View source) {
    this.target = target;

    target.mTvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'mTvImage'", ImageView.class);
    target.mTvForumname = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'mTvForumname'", TextView.class);
    target.mTvForumOwnerPrefix = Utils.findRequiredViewAsType(source, R.id.tv_forum_owner_prefix, "field 'mTvForumOwnerPrefix'", TextView.class);
    target.mTvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_sectionName, "field 'mTvSectionName'", TextView.class);
    target.mTvMemoName = Utils.findRequiredViewAsType(source, R.id.tv_memoName, "field 'mTvMemoName'", TextView.class);
    target.mTvThemeCount = Utils.findRequiredViewAsType(source, R.id.tv_themeCount, "field 'mTvThemeCount'", TextView.class);
    target.mTvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_postCount, "field 'mTvPostCount'", TextView.class);
    target.mLlFirstline = Utils.findRequiredViewAsType(source, R.id.ll_firstline, "field 'mLlFirstline'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ForumDirlistAdapter.ForumListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no view references from the row once it is
    // unbound.
    target.mTvImage = null;
    target.mTvForumname = null;
    target.mTvForumOwnerPrefix = null;
    target.mTvSectionName = null;
    target.mTvMemoName = null;
    target.mTvThemeCount = null;
    target.mTvPostCount = null;
    target.mLlFirstline = null;
  }
}
