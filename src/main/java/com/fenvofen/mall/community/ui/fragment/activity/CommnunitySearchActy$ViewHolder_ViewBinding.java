/*
 * Binds the five views of one search-result row to the fields of CommnunitySearchActy.ViewHolder
 * and clears them again. The constructor finds each view by its id inside source and casts it to
 * the field's type, failing with the quoted field name when a view is missing or has another type;
 * unbind sets the same fields back to null.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class CommnunitySearchActy$ViewHolder_ViewBinding implements Unbinder {
  private CommnunitySearchActy.ViewHolder target;

  @UiThread
  public CommnunitySearchActy$ViewHolder_ViewBinding(CommnunitySearchActy.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_communityName, "field 'tvCommunityName'", TextView.class);
    target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", Button.class);
    target.comManagerName = Utils.findRequiredViewAsType(source, R.id.comManagerName, "field 'comManagerName'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_whole_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommnunitySearchActy.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvCommunityName = null;
    target.btJoin = null;
    target.comManagerName = null;
    target.rlItem = null;
  }
}
