/*
 * Binds the eight views of a ForumDirlistAdapter.ForumListViewHolder from an inflated forum row
 * and clears them again on unbind. The constructor fills each field by id with
 * findRequiredViewAsType, which throws and names the quoted field if the row layout lacks that id
 * or holds another view type there. The holder's ButterKnife.bind call leads here. unbind nulls
 * target first, so a second call throws instead of running again.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ForumDirlistAdapter$ForumListViewHolder_ViewBinding implements Unbinder {
  private ForumDirlistAdapter.ForumListViewHolder target;

  @UiThread
  public ForumDirlistAdapter$ForumListViewHolder_ViewBinding(
      ForumDirlistAdapter.ForumListViewHolder target, View source) {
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

  @Override
  @CallSuper
  public void unbind() {
    ForumDirlistAdapter.ForumListViewHolder target = this.target;
    // The null check is the only guard against a double unbind. Once target is cleared, every
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
