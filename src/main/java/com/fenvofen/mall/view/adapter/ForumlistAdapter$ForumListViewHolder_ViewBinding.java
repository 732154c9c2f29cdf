/*
 * Binds the nine view fields of ForumlistAdapter's RecyclerView holder to views found in a row
 * layout, and clears them. The constructor fills each field through Utils.findRequiredViewAsType,
 * which requires the view id to be present with the stated class. unbind() then nulls the same
 * fields once.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ForumlistAdapter$ForumListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); its nulling is what makes a second
   * unbind() throw.
   */
  private ForumlistAdapter.ForumListViewHolder target;

  @UiThread
  public ForumlistAdapter$ForumListViewHolder_ViewBinding(ForumlistAdapter.ForumListViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or has
    // another type.
    target.tvForumname = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'tvForumname'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.tvThemeCount = Utils.findRequiredViewAsType(source, R.id.tv_themeCount, "field 'tvThemeCount'", TextView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_postCount, "field 'tvPostCount'", TextView.class);
    target.tvTotalScanCount = Utils.findRequiredViewAsType(source, R.id.tv_totalScanCount, "field 'tvTotalScanCount'", TextView.class);
    target.totalCommentCount = Utils.findRequiredViewAsType(source, R.id.totalCommentCount, "field 'totalCommentCount'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_sectionName, "field 'tvSectionName'", TextView.class);
    target.tvMemoName = Utils.findRequiredViewAsType(source, R.id.tv_memoName, "field 'tvMemoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumlistAdapter.ForumListViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForumname = null;
    target.tvMemo = null;
    target.tvImage = null;
    target.tvThemeCount = null;
    target.tvPostCount = null;
    target.tvTotalScanCount = null;
    target.totalCommentCount = null;
    target.tvSectionName = null;
    target.tvMemoName = null;
  }
}
