/*
 * Binds the subject list, save button and progress layout of a SubjectChooseActivity to its fields
 * with ButterKnife, and sets them to null on unbind.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class SubjectChooseActivity_ViewBinding implements Unbinder {
  private SubjectChooseActivity target;

  @UiThread
  public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target) {
    // Uses the activity window's decor view as the root, so the ids are searched across the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is of another class, and the
    // error names the field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_subject_choose, "field 'mRv'", RecyclerView.class);
    target.mTvSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'mTvSaveBtn'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectChooseActivity target = this.target;
    // Unbinding twice throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvSaveBtn = null;
    target.mProgressLayout = null;
  }
}
