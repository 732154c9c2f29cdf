/*
 * Binds and clears CreateCommunityActivity's six view fields. The constructor looks up each id,
 * failing if a view is missing or has the wrong type, and unbind nulls every field and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class CreateCommunityActivity_ViewBinding implements Unbinder {
  private CreateCommunityActivity target;

  @UiThread
  public CreateCommunityActivity_ViewBinding(CreateCommunityActivity target) {
    // Searches the activity's whole decor view, so setContentView must already have run, as it
    // does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCommunityActivity_ViewBinding(CreateCommunityActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mRbPublic = Utils.findRequiredViewAsType(source, R.id.rb_public, "field 'mRbPublic'", RadioButton.class);
    target.mRbPrivate = Utils.findRequiredViewAsType(source, R.id.rb_private, "field 'mRbPrivate'", RadioButton.class);
    target.mRgPublic = Utils.findRequiredViewAsType(source, R.id.rg_public, "field 'mRgPublic'", RadioGroup.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failed or repeated unbind never touches the
    // activity twice.
    this.target = null;

    target.mTvTitle = null;
    target.mEditText = null;
    target.mRbPublic = null;
    target.mRbPrivate = null;
    target.mRgPublic = null;
    target.mProgressLayout = null;
  }
}
