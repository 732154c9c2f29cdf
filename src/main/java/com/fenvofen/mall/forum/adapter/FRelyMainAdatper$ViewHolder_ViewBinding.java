/*
 * Binds the sixteen views of a forum reply row onto the holder's fields and later clears them. The
 * constructor looks up each view by its resource id in the inflated row and casts it to the
 * field's type. unbind nulls the same fields so the holder stops referring to that row's views.
 * The two calls are paired: an instance can be unbound only once.
 */
package com.fenvofen.mall.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.boxcom.BoxGridWeiboLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.mall.forum.R;

public class FRelyMainAdatper$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private FRelyMainAdatper.ViewHolder target;

  /**
   * Every lookup is required and typed. If an id is missing from source or its view has another
   * type, the library call throws with the quoted field name in its message instead of leaving the
   * field null.
   */
  @UiThread
  public FRelyMainAdatper$ViewHolder_ViewBinding(FRelyMainAdatper.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.lvGridView = Utils.findRequiredViewAsType(source, R.id.lv_gridView, "field 'lvGridView'", BoxGridWeiboLayout.class);
    target.lv_voice = Utils.findRequiredViewAsType(source, R.id.lv_voice, "field 'lv_voice'", NoScrollListView.class);
    target.innerListview = Utils.findRequiredViewAsType(source, R.id.inner_listview, "field 'innerListview'", NoScrollListView.class);
    target.tvCommentmain = Utils.findRequiredViewAsType(source, R.id.tv_commentmain, "field 'tvCommentmain'", TextView.class);
    target.tv_postPosition = Utils.findRequiredViewAsType(source, R.id.tv_postPosition, "field 'tv_postPosition'", TextView.class);
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.tv_replystar = Utils.findRequiredViewAsType(source, R.id.tv_replystar, "field 'tv_replystar'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.ll_reply_item = Utils.findRequiredViewAsType(source, R.id.ll_freply_item, "field 'll_reply_item'", LinearLayout.class);
    target.tv_freply_item_share = Utils.findRequiredViewAsType(source, R.id.tv_freply_item_share, "field 'tv_freply_item_share'", TextView.class);
    target.ll_composition_file = Utils.findRequiredViewAsType(source, R.id.ll_composition_file, "field 'll_composition_file'", LinearLayout.class);
    target.tv_composition_title = Utils.findRequiredViewAsType(source, R.id.tv_composition_title, "field 'tv_composition_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the instance field can be cleared before the holder's
    // own fields are.
    FRelyMainAdatper.ViewHolder target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the set of fields the constructor filled, so a field added to one list must
    // also be added to the other.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.lvGridView = null;
    target.lv_voice = null;
    target.innerListview = null;
    target.tvCommentmain = null;
    target.tv_postPosition = null;
    target.iv_star = null;
    target.tv_replystar = null;
    target.ll_star = null;
    target.ll_reply_item = null;
    target.tv_freply_item_share = null;
    target.ll_composition_file = null;
    target.tv_composition_title = null;
  }
}
