/*
 * Binds the views of a forum post row to the fields of ForumEntityAdapter.ViewHolder and later
 * releases them. The constructor looks up thirteen views by id in the row and casts each one to
 * its field's type. ButterKnife's findRequiredViewAsType reports the field name when an id is
 * absent or the type differs. The checkbox image field comes from the colinfo_checkbox id, and its
 * container comes from rl_colinfo_checkbox. unbind may run once after construction; it clears the
 * stored holder before the fields, so a repeat call throws.
 */
package com.fenvofen.mall.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.forum.R;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.video.VideoItem;

public class ForumEntityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to reject a second call.
   */
  private ForumEntityAdapter.ViewHolder target;

  @UiThread
  public ForumEntityAdapter$ViewHolder_ViewBinding(ForumEntityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_postTitle, "field 'tvPostTitle'", TextView.class);
    target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_postContent, "field 'tvPostContent'", TextView.class);
    target.lvGridView = Utils.findRequiredViewAsType(source, R.id.lv_gridView, "field 'lvGridView'", NineGridView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewCount, "field 'tvViewCount'", TextView.class);
    target.tvComentcount = Utils.findRequiredViewAsType(source, R.id.tv_comentcount, "field 'tvComentcount'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_stick = Utils.findRequiredViewAsType(source, R.id.tv_stick, "field 'tv_stick'", TextView.class);
    // The field name and the view id differ here; colinfo_checkbox is the id the layout must
    // supply.
    target.iv_checked = Utils.findRequiredViewAsType(source, R.id.colinfo_checkbox, "field 'iv_checked'", ImageView.class);
    target.rl_colinfo_checkbox = Utils.findRequiredViewAsType(source, R.id.rl_colinfo_checkbox, "field 'rl_colinfo_checkbox'", RelativeLayout.class);
    target.mVideoItem = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'mVideoItem'", VideoItem.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ForumEntityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no view references from the detached row.
    target.ivAvatar = null;
    target.tvPostTitle = null;
    target.tvPostContent = null;
    target.lvGridView = null;
    target.tv_time = null;
    target.tvStar = null;
    target.tvViewCount = null;
    target.tvComentcount = null;
    target.tv_name = null;
    target.tv_stick = null;
    target.iv_checked = null;
    target.rl_colinfo_checkbox = null;
    target.mVideoItem = null;
  }
}
