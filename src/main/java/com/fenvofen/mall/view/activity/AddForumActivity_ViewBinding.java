/*
 * Connects the views of an AddForumActivity layout to that activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup fails at bind time if the id is missing or the view has
 * another type. unbind may run only once: it drops the stored target first, so a second call
 * throws IllegalStateException.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

public class AddForumActivity_ViewBinding implements Unbinder {
  private AddForumActivity target;

  @UiThread
  public AddForumActivity_ViewBinding(AddForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddForumActivity_ViewBinding(AddForumActivity target, View source) {
    this.target = target;

    // The string names the field in the error message raised when the view cannot be found.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTypeChoosed = Utils.findRequiredViewAsType(source, R.id.tv_type_choosed, "field 'tvTypeChoosed'", TextView.class);
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    target.layout03 = Utils.findRequiredViewAsType(source, R.id.layout03, "field 'layout03'", LinearLayout.class);
    target.slBottomMore = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'slBottomMore'", ScrollView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddForumActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of the method still clear
    // the activity's references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvTypeChoosed = null;
    target.lvVideo = null;
    target.myGrid = null;
    target.layout03 = null;
    target.slBottomMore = null;
    target.etTitle = null;
  }
}
