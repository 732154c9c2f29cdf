/*
 * Binds the nine views of one shared-link row into a StudyStuffDetailActy.ViewHolder and later
 * releases them. The constructor looks up each id under the row view it is given and stores the
 * view in the matching holder field. unbind clears the stored holder and then nulls those fields,
 * so it can run only once per binding.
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

public class StudyStuffDetailActy$ViewHolder_ViewBinding implements Unbinder {
  private StudyStuffDetailActy.ViewHolder target;

  @UiThread
  public StudyStuffDetailActy$ViewHolder_ViewBinding(StudyStuffDetailActy.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class, and the quoted field name appears in that error message.
    target.studystuffitemAvtar = Utils.findRequiredViewAsType(source, R.id.studystuffitem_avtar, "field 'studystuffitemAvtar'", ImageView.class);
    target.studystuffitemUsername = Utils.findRequiredViewAsType(source, R.id.studystuffitem_username, "field 'studystuffitemUsername'", TextView.class);
    target.studystuffitemTime = Utils.findRequiredViewAsType(source, R.id.studystuffitem_time, "field 'studystuffitemTime'", TextView.class);
    target.studystuffItemImageview = Utils.findRequiredViewAsType(source, R.id.studystuff_item_imageview, "field 'studystuffItemImageview'", ImageView.class);
    target.studystuffItemtitle = Utils.findRequiredViewAsType(source, R.id.studystuff_itemtitle, "field 'studystuffItemtitle'", TextView.class);
    target.tv_only_url = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_item_only_url, "field 'tv_only_url'", TextView.class);
    target.iv_star_btn = Utils.findRequiredViewAsType(source, R.id.iv_star_btn, "field 'iv_star_btn'", ImageView.class);
    target.tv_starcount = Utils.findRequiredViewAsType(source, R.id.tv_starcount, "field 'tv_starcount'", TextView.class);
    target.ll_content_star = Utils.findRequiredViewAsType(source, R.id.ll_content_star, "field 'll_content_star'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyStuffDetailActy.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.studystuffitemAvtar = null;
    target.studystuffitemUsername = null;
    target.studystuffitemTime = null;
    target.studystuffItemImageview = null;
    target.studystuffItemtitle = null;
    target.tv_only_url = null;
    target.iv_star_btn = null;
    target.tv_starcount = null;
    target.ll_content_star = null;
  }
}
