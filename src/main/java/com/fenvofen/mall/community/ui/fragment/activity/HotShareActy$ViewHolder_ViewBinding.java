/*
 * Fills and clears the view fields of a HotShareActy.ViewHolder for ButterKnife. The constructor
 * looks up each field's view under the given row view and assigns it. unbind sets every field back
 * to null. ButterKnife.bind(holder, view) in the holder's constructor finds this class by the
 * holder's class name plus "_ViewBinding", so renaming either class breaks that lookup.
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

public class HotShareActy$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private HotShareActy.ViewHolder target;

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view is not
   * of the requested type, so the row layout must contain all thirteen ids.
   */
  @UiThread
  public HotShareActy$ViewHolder_ViewBinding(HotShareActy.ViewHolder target, View source) {
    this.target = target;

    target.hotshare_avtar = Utils.findRequiredViewAsType(source, R.id.hotshare_avtar, "field 'hotshare_avtar'", ImageView.class);
    target.hotshare_userName = Utils.findRequiredViewAsType(source, R.id.hotshare_userName, "field 'hotshare_userName'", TextView.class);
    target.hotshare_time = Utils.findRequiredViewAsType(source, R.id.hotshare_time, "field 'hotshare_time'", TextView.class);
    target.hotshare_content = Utils.findRequiredViewAsType(source, R.id.hotshare_content, "field 'hotshare_content'", TextView.class);
    // The title field reads the id hot_share_title rather than a hotshare_ id like its neighbours,
    // so both names must stay in step with the layout.
    target.hotshare_title = Utils.findRequiredViewAsType(source, R.id.hot_share_title, "field 'hotshare_title'", TextView.class);
    target.hotshare_gv_photo = Utils.findRequiredViewAsType(source, R.id.hotshare_gv_photo, "field 'hotshare_gv_photo'", BoxCommonImageLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.tvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_home_page_stick_top, "field 'tvStickTop'", TextView.class);
    target.tvStickTopTag = Utils.findRequiredViewAsType(source, R.id.tv_stick_top_tag, "field 'tvStickTopTag'", TextView.class);
    target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tv_star_count'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.mTv_forum_name = Utils.findRequiredViewAsType(source, R.id.hot_share_forum_name, "field 'mTv_forum_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareActy.ViewHolder target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotshare_avtar = null;
    target.hotshare_userName = null;
    target.hotshare_time = null;
    target.hotshare_content = null;
    target.hotshare_title = null;
    target.hotshare_gv_photo = null;
    target.tvDelete = null;
    target.tvStickTop = null;
    target.tvStickTopTag = null;
    target.tv_star_count = null;
    target.iv_star = null;
    target.ll_star = null;
    target.mTv_forum_name = null;
  }
}
