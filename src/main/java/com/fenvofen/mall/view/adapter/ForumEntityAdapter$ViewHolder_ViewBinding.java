/*
 * Binds the thirteen views of a ForumEntityAdapter.ViewHolder from an inflated post row and clears
 * them on unbind. These include the avatar, the texts, the BoxGridWeiboLayout media grid, the
 * pinned label and the collect checkbox with its container. The constructor looks up each view by
 * id with findRequiredViewAsType, which throws and names the quoted field if the layout lacks that
 * id or holds another view type there. The holder's ButterKnife.bind call leads here. unbind works
 * once, because it nulls target before clearing the fields.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxGridWeiboLayout;

public class ForumEntityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumEntityAdapter.ViewHolder target;

  @UiThread
  public ForumEntityAdapter$ViewHolder_ViewBinding(ForumEntityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_postTitle, "field 'tvPostTitle'", TextView.class);
    target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_postContent, "field 'tvPostContent'", TextView.class);
    // The grid is looked up as the project's BoxGridWeiboLayout, so the layout must declare that
    // class under lv_gridView or the cast check fails.
    target.lvGridView = Utils.findRequiredViewAsType(source, R.id.lv_gridView, "field 'lvGridView'", BoxGridWeiboLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewCount, "field 'tvViewCount'", TextView.class);
    target.tvComentcount = Utils.findRequiredViewAsType(source, R.id.tv_comentcount, "field 'tvComentcount'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_stick = Utils.findRequiredViewAsType(source, R.id.tv_stick, "field 'tv_stick'", TextView.class);
    // The field iv_checked is bound to the id colinfo_checkbox. The field name and the view id
    // differ, and the annotation in ForumEntityAdapter uses the same id.
    target.iv_checked = Utils.findRequiredViewAsType(source, R.id.colinfo_checkbox, "field 'iv_checked'", ImageView.class);
    target.ll_post_entity_list_item = Utils.findRequiredViewAsType(source, R.id.ll_post_entity_list_item, "field 'll_post_entity_list_item'", LinearLayout.class);
    target.rl_colinfo_checkbox = Utils.findRequiredViewAsType(source, R.id.rl_colinfo_checkbox, "field 'rl_colinfo_checkbox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumEntityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw IllegalStateException.
    this.target = null;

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
    target.ll_post_entity_list_item = null;
    target.rl_colinfo_checkbox = null;
  }
}
