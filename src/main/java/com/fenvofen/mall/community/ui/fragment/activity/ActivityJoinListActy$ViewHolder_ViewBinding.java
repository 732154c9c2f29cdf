/*
 * Generated ButterKnife binder for the join list's row holder. The constructor looks up twelve
 * child views of one inflated row by id and stores each one, cast to its widget type, in the
 * matching holder field; unbind() clears them again. It is built once per row view. unbind may run
 * only once, because a second call finds the target already cleared and throws.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;

public class ActivityJoinListActy$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ActivityJoinListActy.ViewHolder target;

  @UiThread
  public ActivityJoinListActy$ViewHolder_ViewBinding(ActivityJoinListActy.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field given in the
    // description string, when the id is absent from the row layout or the view has another type.
    // A layout change that drops or retypes one of these ids therefore fails here, when the row is
    // first bound.
    target.actityAvtar = Utils.findRequiredViewAsType(source, R.id.activity_avatar, "field 'actityAvtar'", ImageView.class);
    target.actityUserName = Utils.findRequiredViewAsType(source, R.id.activity_userName, "field 'actityUserName'", TextView.class);
    target.actityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'actityTime'", TextView.class);
    target.actityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'actityTitle'", TextView.class);
    target.actityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'actityContent'", TextView.class);
    target.activity_gv_photo = Utils.findRequiredViewAsType(source, R.id.activity_gv_photo, "field 'activity_gv_photo'", BoxCommonImageLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.tvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_home_page_stick_top, "field 'tvStickTop'", TextView.class);
    target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tv_star_count'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.mforum_name = Utils.findRequiredViewAsType(source, R.id.activity_forunName, "field 'mforum_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJoinListActy.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above fires on any later call.
    this.target = null;

    target.actityAvtar = null;
    target.actityUserName = null;
    target.actityTime = null;
    target.actityTitle = null;
    target.actityContent = null;
    target.activity_gv_photo = null;
    target.tvDelete = null;
    target.tvStickTop = null;
    target.tv_star_count = null;
    target.iv_star = null;
    target.ll_star = null;
    target.mforum_name = null;
  }
}
