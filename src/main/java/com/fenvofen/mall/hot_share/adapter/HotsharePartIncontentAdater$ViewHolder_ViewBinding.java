/*
 * Connects one list-row holder to its views and later releases them. The constructor looks up
 * eleven views in the row by resource id and stores each in a field of the holder. unbind clears
 * every one of those fields. A binding can be unbound only once, because the second call finds no
 * target.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.hot_share.R;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.video.VideoItem;

public class HotsharePartIncontentAdater$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, and doubles as the marker that bindings are still
   * live.
   */
  private HotsharePartIncontentAdater.ViewHolder target;

  @UiThread
  public HotsharePartIncontentAdater$ViewHolder_ViewBinding(
      HotsharePartIncontentAdater.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view has a different
    // type. The quoted field name is used only in that error message.
    target.partinAvtar = Utils.findRequiredViewAsType(source, R.id.partin_avtar, "field 'partinAvtar'", ImageView.class);
    target.partinUserName = Utils.findRequiredViewAsType(source, R.id.partin_userName, "field 'partinUserName'", TextView.class);
    target.partinTime = Utils.findRequiredViewAsType(source, R.id.partin_time, "field 'partinTime'", TextView.class);
    target.partinContent = Utils.findRequiredViewAsType(source, R.id.partin_content, "field 'partinContent'", TextView.class);
    target.partinGvPhoto = Utils.findRequiredViewAsType(source, R.id.partin_gv_photo, "field 'partinGvPhoto'", NineGridView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.tvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_home_page_stick_top, "field 'tvStickTop'", TextView.class);
    target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tv_star_count'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", VideoItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotsharePartIncontentAdater.ViewHolder target = this.target;
    // Reading the target into a local before nulling the field is what lets a second unbind call
    // detect that the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the holder from holding the row's view tree after
    // unbinding.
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
    target.video_item = null;
  }
}
