/*
 * Fills the three TextView fields of FeedbackActivity.ViewHolder from a given row view, looking
 * each one up by id, and nulls them on unbind. Unlike the activity binding, this class has no
 * window-based constructor, so the caller must always pass the inflated row. unbind clears the
 * target reference first, so calling it twice throws IllegalStateException.
 */
package com.fenvofen.mall.personcenter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class FeedbackActivity$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackActivity.ViewHolder target;

  @UiThread
  public FeedbackActivity$ViewHolder_ViewBinding(FeedbackActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_feedback lacks the id, which makes a layout mismatch fail when
    // the row is first created.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'mTvContent'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_feedback_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvName = null;
    target.mTvTime = null;
  }
}
