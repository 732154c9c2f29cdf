/*
 * Connects SubjectChooseActivity's list and save button fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument form searches the given view.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class SubjectChooseActivity_ViewBinding implements Unbinder {
  private SubjectChooseActivity target;

  @UiThread
  public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is missing or has the
    // wrong type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_subject_choose, "field 'mRv'", RecyclerView.class);
    target.mTvSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'mTvSaveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectChooseActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // binding holds nothing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvSaveBtn = null;
  }
}
