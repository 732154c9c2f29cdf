/*
 * Binds the five views of a part-in comment row to VoteDetailCommentAdapter.ViewHolder and clears
 * them again in unbind. Each lookup throws IllegalStateException when its id is missing from the
 * inflated row, and the quoted text only labels the field in that message.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;

public class VoteDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private VoteDetailCommentAdapter.ViewHolder target;

  @UiThread
  public VoteDetailCommentAdapter$ViewHolder_ViewBinding(VoteDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.partinAvtar = Utils.findRequiredViewAsType(source, R.id.partin_avtar, "field 'partinAvtar'", ImageView.class);
    target.partinUserName = Utils.findRequiredViewAsType(source, R.id.partin_userName, "field 'partinUserName'", TextView.class);
    target.partinTime = Utils.findRequiredViewAsType(source, R.id.partin_time, "field 'partinTime'", TextView.class);
    target.partinContent = Utils.findRequiredViewAsType(source, R.id.partin_content, "field 'partinContent'", TextView.class);
    target.partinGvPhoto = Utils.findRequiredViewAsType(source, R.id.partin_gv_photo, "field 'partinGvPhoto'", BoxCommonImageLayout.class);
  }

  /**
   * The first call clears target and nulls all five fields; any second call throws, since target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoteDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partinAvtar = null;
    target.partinUserName = null;
    target.partinTime = null;
    target.partinContent = null;
    target.partinGvPhoto = null;
  }
}
