/*
 * Binds the fields of ForumhomelistAdapter's row holder to views in a row layout, and clears them
 * again. The constructor looks up each view id in source with Utils.findRequiredViewAsType and
 * assigns the result to the holder field of the same name. unbind() sets those same thirteen
 * fields back to null. The instance keeps the holder in target only until the first unbind() call,
 * so bind and unbind pair one to one.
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

public class ForumhomelistAdapter$ForumListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set in the constructor and nulled by the first
   * unbind() so that a second unbind() can detect it.
   */
  private ForumhomelistAdapter.ForumListViewHolder target;

  @UiThread
  public ForumhomelistAdapter$ForumListViewHolder_ViewBinding(ForumhomelistAdapter.ForumListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the given class; the quoted string
    // names the holder field in the error raised if it does not.
    target.tvForumname = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'tvForumname'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.tvThemeCount = Utils.findRequiredViewAsType(source, R.id.tv_themeCount, "field 'tvThemeCount'", TextView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_postCount, "field 'tvPostCount'", TextView.class);
    target.tvTotalScanCount = Utils.findRequiredViewAsType(source, R.id.tv_totalScanCount, "field 'tvTotalScanCount'", TextView.class);
    target.totalCommentCount = Utils.findRequiredViewAsType(source, R.id.totalCommentCount, "field 'totalCommentCount'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_sectionName, "field 'tvSectionName'", TextView.class);
    target.tvMemoName = Utils.findRequiredViewAsType(source, R.id.tv_memoName, "field 'tvMemoName'", TextView.class);
    // Here and in the next two lines the holder field names differ from the view ids
    // (goods_types_img, tv_goodtype_name), so renaming either side means editing this mapping too.
    target.goods_types = Utils.findRequiredViewAsType(source, R.id.goods_types_img, "field 'goods_types'", ImageView.class);
    target.goods_typesName = Utils.findRequiredViewAsType(source, R.id.tv_goodtype_name, "field 'goods_typesName'", TextView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.fourm_image = Utils.findRequiredViewAsType(source, R.id.fourm_image, "field 'fourm_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumhomelistAdapter.ForumListViewHolder target = this.target;
    // Guards against unbinding twice: the first call has already nulled target, so a repeat call
    // fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the holder even though the field
    // resets follow.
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
    target.goods_types = null;
    target.goods_typesName = null;
    target.ll_goods = null;
    target.fourm_image = null;
  }
}
