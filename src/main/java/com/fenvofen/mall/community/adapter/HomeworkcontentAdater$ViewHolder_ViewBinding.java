/*
 * Connects each view field of the homework list row holder to the child view with the same id, and
 * clears those fields again later. The constructor looks up ten views by id and class through
 * Butter Knife's Utils, which throws when a required view is missing or has another type. unbind
 * nulls the same ten fields and drops the holder. Construction must come before unbind, and each
 * binding can be unbound only once.
 */
package com.fenvofen.mall.community.adapter;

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

public class HomeworkcontentAdater$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private HomeworkcontentAdater.ViewHolder target;

  @UiThread
  public HomeworkcontentAdater$ViewHolder_ViewBinding(HomeworkcontentAdater.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only describes the field in the exception thrown for a missing or
    // mistyped view.
    target.partinAvtar = Utils.findRequiredViewAsType(source, R.id.partin_avtar, "field 'partinAvtar'", ImageView.class);
    target.partinUserName = Utils.findRequiredViewAsType(source, R.id.partin_userName, "field 'partinUserName'", TextView.class);
    target.partinTime = Utils.findRequiredViewAsType(source, R.id.partin_time, "field 'partinTime'", TextView.class);
    target.partinContent = Utils.findRequiredViewAsType(source, R.id.partin_content, "field 'partinContent'", TextView.class);
    target.partinGvPhoto = Utils.findRequiredViewAsType(source, R.id.partin_gv_photo, "field 'partinGvPhoto'", BoxCommonImageLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.tvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_home_page_stick_top, "field 'tvStickTop'", TextView.class);
    target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tv_star_count'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkcontentAdater.ViewHolder target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partinAvtar = null;
    target.partinUserName = null;
    target.partinTime = null;
    target.partinContent = null;
    target.partinGvPhoto = null;
    target.tvDelete = null;
    target.tvStickTop = null;
    target.tv_star_count = null;
    target.iv_star = null;
    target.ll_star = null;
  }
}
