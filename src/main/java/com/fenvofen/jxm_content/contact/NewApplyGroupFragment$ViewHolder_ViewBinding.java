/*
 * Connects the views of one list row to the fields of a NewApplyGroupFragment.ViewHolder, and
 * later releases them. The constructor runs once for each holder. It looks up nineteen views by id
 * under the given root and assigns each one, cast to its declared type, to the matching holder
 * field. unbind clears the same fields and may be called at most once.
 */
package com.fenvofen.jxm_content.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.AvatarImageView;

public class NewApplyGroupFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null from construction until unbind, and a null value
   * marks the bindings as already released.
   */
  private NewApplyGroupFragment.ViewHolder target;

  /**
   * Must run on the UI thread, and source is the inflated row. Every id below must exist in that
   * row, because findRequiredViewAsType throws an IllegalStateException naming the quoted field
   * when a view is missing. A row layout that lacks one of these ids therefore fails here, at bind
   * time, instead of at a later use.
   */
  @UiThread
  public NewApplyGroupFragment$ViewHolder_ViewBinding(NewApplyGroupFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tvApplymsg = Utils.findRequiredViewAsType(source, R.id.tv_applymsg, "field 'tvApplymsg'", TextView.class);
    target.btRefuse = Utils.findRequiredViewAsType(source, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
    target.llReviewAction = Utils.findRequiredViewAsType(source, R.id.ll_review_action, "field 'llReviewAction'", LinearLayout.class);
    target.tvApprovedStatus = Utils.findRequiredViewAsType(source, R.id.tv_approvedStatus, "field 'tvApprovedStatus'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.gmName = Utils.findRequiredViewAsType(source, R.id.tv_gmname, "field 'gmName'", TextView.class);
    target.ll_bottom_info = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info, "field 'll_bottom_info'", LinearLayout.class);
    target.ll_line_one = Utils.findRequiredViewAsType(source, R.id.ll_line_one, "field 'll_line_one'", LinearLayout.class);
    target.tv_line_one_left = Utils.findRequiredViewAsType(source, R.id.tv_line_one_left, "field 'tv_line_one_left'", TextView.class);
    target.tv_line_one_right = Utils.findRequiredViewAsType(source, R.id.tv_line_one_right, "field 'tv_line_one_right'", TextView.class);
    target.ll_line_two = Utils.findRequiredViewAsType(source, R.id.ll_line_two, "field 'll_line_two'", LinearLayout.class);
    target.tv_line_two_left = Utils.findRequiredViewAsType(source, R.id.tv_line_two_left, "field 'tv_line_two_left'", TextView.class);
    target.tv_line_two_right = Utils.findRequiredViewAsType(source, R.id.tv_line_two_right, "field 'tv_line_two_right'", TextView.class);
    target.ll_line_three = Utils.findRequiredViewAsType(source, R.id.ll_line_three, "field 'll_line_three'", LinearLayout.class);
    target.tv_line_three_left = Utils.findRequiredViewAsType(source, R.id.tv_line_three_left, "field 'tv_line_three_left'", TextView.class);
    target.tv_line_three_right = Utils.findRequiredViewAsType(source, R.id.tv_line_three_right, "field 'tv_line_three_right'", TextView.class);
  }

  /**
   * A subclass that overrides this must call the super version, so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any view is cleared, so a
    // second call finds null and throws.
    NewApplyGroupFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means the holder no longer keeps the row's views. The set of fields
    // cleared here matches the constructor's set exactly.
    target.avatar = null;
    target.tv_userName = null;
    target.tvApplymsg = null;
    target.btRefuse = null;
    target.btnAgree = null;
    target.llReviewAction = null;
    target.tvApprovedStatus = null;
    target.time = null;
    target.gmName = null;
    target.ll_bottom_info = null;
    target.ll_line_one = null;
    target.tv_line_one_left = null;
    target.tv_line_one_right = null;
    target.ll_line_two = null;
    target.tv_line_two_left = null;
    target.tv_line_two_right = null;
    target.ll_line_three = null;
    target.tv_line_three_left = null;
    target.tv_line_three_right = null;
  }
}
