/*
 * Binds the five annotated view fields of HomeworkAddActy to views looked up by id, and sets them
 * back to null on unbind.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

public class HomeworkAddActy_ViewBinding implements Unbinder {
  private HomeworkAddActy target;

  @UiThread
  public HomeworkAddActy_ViewBinding(HomeworkAddActy target) {
    // Searches the whole window by using the decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkAddActy_ViewBinding(HomeworkAddActy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_homework_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_homework_content, "field 'etContent'", EditText.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'mSl'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAddActy target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.myGrid = null;
    target.mLlTitle = null;
    target.mSl = null;
  }
}
