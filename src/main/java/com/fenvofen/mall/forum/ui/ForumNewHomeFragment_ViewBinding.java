/*
 * Connects the fragment's view fields to the views of its inflated layout and later releases them.
 * The constructor looks up each field's view by resource id and casts it to the field's type. The
 * unbind method drops the target first and then nulls every field, so the pair must run in that
 * order and only once.
 */
package com.fenvofen.mall.forum.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.SimpleViewPagerIndicator;
import com.fenvofen.fulanwidget.TitleBar;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.widget.StickyNavLayout;

public class ForumNewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ForumNewHomeFragment target;

  @UiThread
  public ForumNewHomeFragment_ViewBinding(ForumNewHomeFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when a required view is missing or has
    // another type.
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", LinearLayout.class);
    target.idStickynavlayoutIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'", SimpleViewPagerIndicator.class);
    target.idStickynavlayoutViewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'", ViewPager.class);
    target.mStickNav = Utils.findRequiredViewAsType(source, R.id.stick_nav, "field 'mStickNav'", StickyNavLayout.class);
    // Ten TitleBar views, video1 through video10, are each bound to their own field.
    target.mVideo1 = Utils.findRequiredViewAsType(source, R.id.video1, "field 'mVideo1'", TitleBar.class);
    target.mVideo2 = Utils.findRequiredViewAsType(source, R.id.video2, "field 'mVideo2'", TitleBar.class);
    target.mVideo3 = Utils.findRequiredViewAsType(source, R.id.video3, "field 'mVideo3'", TitleBar.class);
    target.mVideo4 = Utils.findRequiredViewAsType(source, R.id.video4, "field 'mVideo4'", TitleBar.class);
    target.mVideo5 = Utils.findRequiredViewAsType(source, R.id.video5, "field 'mVideo5'", TitleBar.class);
    target.mVideo6 = Utils.findRequiredViewAsType(source, R.id.video6, "field 'mVideo6'", TitleBar.class);
    target.mVideo7 = Utils.findRequiredViewAsType(source, R.id.video7, "field 'mVideo7'", TitleBar.class);
    target.mVideo8 = Utils.findRequiredViewAsType(source, R.id.video8, "field 'mVideo8'", TitleBar.class);
    target.mVideo9 = Utils.findRequiredViewAsType(source, R.id.video9, "field 'mVideo9'", TitleBar.class);
    target.mVideo10 = Utils.findRequiredViewAsType(source, R.id.video10, "field 'mVideo10'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumNewHomeFragment target = this.target;
    // A second call to unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step fails, the binding counts
    // as released.
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the layout it bound.
    target.idStickynavlayoutTopview = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.mStickNav = null;
    target.mVideo1 = null;
    target.mVideo2 = null;
    target.mVideo3 = null;
    target.mVideo4 = null;
    target.mVideo5 = null;
    target.mVideo6 = null;
    target.mVideo7 = null;
    target.mVideo8 = null;
    target.mVideo9 = null;
    target.mVideo10 = null;
  }
}
