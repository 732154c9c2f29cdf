package com.fenvofen.jxm_pcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class QuestionListActy_ViewBinding implements Unbinder {
  private QuestionListActy target;

  @UiThread
  public QuestionListActy_ViewBinding(QuestionListActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionListActy_ViewBinding(QuestionListActy target, View source) {
    this.target = target;

    target.mRvQuestionlist = Utils.findRequiredViewAsType(source, R.id.rv_questionlist, "field 'mRvQuestionlist'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvQuestionlist = null;
    target.mRoot = null;
  }
}
