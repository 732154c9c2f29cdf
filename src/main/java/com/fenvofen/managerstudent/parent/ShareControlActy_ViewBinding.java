/*
 * Binds the eight annotated view fields of ShareControlActy from a root view and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup is required, so a missing id or a view of the wrong type fails at bind time, with the
 * field name in the message. unbind can run only once, since a second call finds target already
 * null and throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ShareControlActy_ViewBinding implements Unbinder {
  private ShareControlActy target;

  @UiThread
  public ShareControlActy_ViewBinding(ShareControlActy target) {
    // The decor view holds the whole window, so every id set by setAbContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareControlActy_ViewBinding(ShareControlActy target, View source) {
    this.target = target;

    target.mTvChildname = Utils.findRequiredViewAsType(source, R.id.tv_childname, "field 'mTvChildname'", TextView.class);
    target.mLlSelectorChild = Utils.findRequiredViewAsType(source, R.id.ll_selector_child, "field 'mLlSelectorChild'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvSharepersonName = Utils.findRequiredViewAsType(source, R.id.tv_shareperson_name, "field 'mTvSharepersonName'", TextView.class);
    target.mTvSharepersonId = Utils.findRequiredViewAsType(source, R.id.tv_shareperson_id, "field 'mTvSharepersonId'", TextView.class);
    target.mRlSharePersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_share_person_info, "field 'mRlSharePersonInfo'", RelativeLayout.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareControlActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.mTvChildname = null;
    target.mLlSelectorChild = null;
    target.mIcon = null;
    target.mTvShare = null;
    target.mTvSharepersonName = null;
    target.mTvSharepersonId = null;
    target.mRlSharePersonInfo = null;
    target.mBtnShare = null;
  }
}
