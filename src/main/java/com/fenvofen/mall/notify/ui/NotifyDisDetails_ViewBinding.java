/*
 * Connects fields of a NotifyDisDetails screen to views in its layout and later releases them. The
 * constructor looks up each field by resource id through Utils.findRequiredViewAsType, which
 * checks both that the view is present and that it has the given class. unbind nulls the same set
 * of fields, so the screen no longer holds the views. One binding serves one bind followed by one
 * unbind.
 */
package com.fenvofen.mall.notify.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.notify.R;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;

public class NotifyDisDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it and uses null to detect a second
   * call.
   */
  private NotifyDisDetails target;

  @UiThread
  public NotifyDisDetails_ViewBinding(NotifyDisDetails target) {
    // Binds against the window's decor view, so the target's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDisDetails_ViewBinding(NotifyDisDetails target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class ends binding with an
    // exception, and the fields after it stay unset. Field names do not always match ids, for
    // example R.id.refresh fills mSwipe and R.id.delete fills backedAndDel.
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvOpenOrClose = Utils.findRequiredViewAsType(source, R.id.tv_open_close, "field 'tvOpenOrClose'", TextView.class);
    target.mBtnBanedDiscuss = Utils.findRequiredViewAsType(source, R.id.btn_baned_discuss, "field 'mBtnBanedDiscuss'", TextView.class);
    target.mLlContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mLlContentView'", LinearLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCome = Utils.findRequiredViewAsType(source, R.id.come, "field 'mCome'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.mNotifyType = Utils.findRequiredViewAsType(source, R.id.notify_type, "field 'mNotifyType'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mExpanText = Utils.findRequiredViewAsType(source, R.id.expan_text, "field 'mExpanText'", ExpanText.class);
    target.mNineGride = Utils.findRequiredViewAsType(source, R.id.nine_gride, "field 'mNineGride'", NineGridViewCopy.class);
    target.mVideoItem = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'mVideoItem'", VideoItem.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvDoc = Utils.findRequiredViewAsType(source, R.id.iv_doc, "field 'mIvDoc'", ImageView.class);
    target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvDisscuss = Utils.findRequiredViewAsType(source, R.id.tv_disscuss, "field 'mTvDisscuss'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.backedAndDel = Utils.findRequiredViewAsType(source, R.id.delete, "field 'backedAndDel'", RelativeLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so a second unbind throws
    // IllegalStateException instead of repeating the clears.
    NotifyDisDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here; a field added there needs a matching line
    // here.
    target.mCenterTitle = null;
    target.mToolbar = null;
    target.tvOpenOrClose = null;
    target.mBtnBanedDiscuss = null;
    target.mLlContentView = null;
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.mCome = null;
    target.mSubject = null;
    target.mNotifyType = null;
    target.mTitle = null;
    target.mExpanText = null;
    target.mNineGride = null;
    target.mVideoItem = null;
    target.mIvVoice = null;
    target.mIvDoc = null;
    target.mTvDocName = null;
    target.mCardView = null;
    target.mTvDisscuss = null;
    target.mAppBarLayout = null;
    target.mRecycler = null;
    target.mCoordinator = null;
    target.mSwipe = null;
    target.backedAndDel = null;
    target.empty_view = null;
  }
}
