/*
 * Connects each view field of CommunityHotShareAdapter.ViewHolder to its view in a row layout. The
 * constructor looks up every view by id, checks its type and assigns it. unbind clears all fields
 * again. ButterKnife.bind in the ViewHolder constructor ends up here, so the fields listed must
 * match the @BindView fields there.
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

public class CommunityHotShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityHotShareAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails with an exception naming the field if an id is absent or the view
   * has another type. That means one missing view in hot_share_listitem stops the row from binding
   * at all.
   */
  @UiThread
  public CommunityHotShareAdapter$ViewHolder_ViewBinding(CommunityHotShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.hotshare_avtar = Utils.findRequiredViewAsType(source, R.id.hotshare_avtar, "field 'hotshare_avtar'", ImageView.class);
    target.hotshare_userName = Utils.findRequiredViewAsType(source, R.id.hotshare_userName, "field 'hotshare_userName'", TextView.class);
    target.hotshare_time = Utils.findRequiredViewAsType(source, R.id.hotshare_time, "field 'hotshare_time'", TextView.class);
    target.hotshare_content = Utils.findRequiredViewAsType(source, R.id.hotshare_content, "field 'hotshare_content'", TextView.class);
    // The ids do not always mirror the field names: hotshare_title comes from hot_share_title, and
    // mTv_forum_name from hot_share_forum_name.
    target.hotshare_title = Utils.findRequiredViewAsType(source, R.id.hot_share_title, "field 'hotshare_title'", TextView.class);
    target.hotshare_gv_photo = Utils.findRequiredViewAsType(source, R.id.hotshare_gv_photo, "field 'hotshare_gv_photo'", NineGridView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.tvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_home_page_stick_top, "field 'tvStickTop'", TextView.class);
    target.tvStickTopTag = Utils.findRequiredViewAsType(source, R.id.tv_stick_top_tag, "field 'tvStickTopTag'", TextView.class);
    target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tv_star_count'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.mTv_forum_name = Utils.findRequiredViewAsType(source, R.id.hot_share_forum_name, "field 'mTv_forum_name'", TextView.class);
    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", VideoItem.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
  }

  /**
   * target is cleared before the fields are nulled, so a second unbind call hits the null check
   * and throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityHotShareAdapter.ViewHolder target = this.target;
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
    target.video_item = null;
    target.tvReadCount = null;
  }
}
