/*
 * Binds and clears the annotated view fields of ForumReplyDetailActivity: the constructor looks
 * each one up by id under the given root view and assigns it, and unbind sets them all back to
 * null. Each lookup goes through findRequiredViewAsType, which throws when a view is missing or of
 * the wrong type, naming the field in its message.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxGridWeiboLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;

public class ForumReplyDetailActivity_ViewBinding implements Unbinder {
  private ForumReplyDetailActivity target;

  @UiThread
  public ForumReplyDetailActivity_ViewBinding(ForumReplyDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumReplyDetailActivity_ViewBinding(ForumReplyDetailActivity target, View source) {
    this.target = target;

    // Assigns straight into the activity's fields, which therefore cannot be private.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPostPosition = Utils.findRequiredViewAsType(source, R.id.tv_postPosition, "field 'mTvPostPosition'", TextView.class);
    target.mClientType = Utils.findRequiredViewAsType(source, R.id.clientType, "field 'mClientType'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mLvGridView = Utils.findRequiredViewAsType(source, R.id.lv_gridView, "field 'mLvGridView'", BoxGridWeiboLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mIvStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'mIvStar'", ImageView.class);
    target.mTvReplystar = Utils.findRequiredViewAsType(source, R.id.tv_replystar, "field 'mTvReplystar'", TextView.class);
    target.mLlStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'mLlStar'", LinearLayout.class);
    target.mTvCommentmain = Utils.findRequiredViewAsType(source, R.id.tv_commentmain, "field 'mTvCommentmain'", TextView.class);
    target.mTvFreplyItemShare = Utils.findRequiredViewAsType(source, R.id.tv_freply_item_share, "field 'mTvFreplyItemShare'", TextView.class);
    target.mInnerListview = Utils.findRequiredViewAsType(source, R.id.inner_listview, "field 'mInnerListview'", NoScrollListView.class);
    target.mLlFreplyItem = Utils.findRequiredViewAsType(source, R.id.ll_freply_item, "field 'mLlFreplyItem'", LinearLayout.class);
    target.ll_composition_file = Utils.findRequiredViewAsType(source, R.id.ll_composition_file, "field 'll_composition_file'", LinearLayout.class);
    target.tv_composition_title = Utils.findRequiredViewAsType(source, R.id.tv_composition_title, "field 'tv_composition_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumReplyDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these view fields, since each is null.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPostPosition = null;
    target.mClientType = null;
    target.mTvContent = null;
    target.mLvGridView = null;
    target.mTvTime = null;
    target.mIvStar = null;
    target.mTvReplystar = null;
    target.mLlStar = null;
    target.mTvCommentmain = null;
    target.mTvFreplyItemShare = null;
    target.mInnerListview = null;
    target.mLlFreplyItem = null;
    target.ll_composition_file = null;
    target.tv_composition_title = null;
  }
}
