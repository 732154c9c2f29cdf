/*
 * Connects ChooseFileActy's radio buttons, radio group, list, group-picker row and send label to
 * its fields, and clears them on unbind. One constructor searches the activity's whole window, and
 * the other searches a given view. ButterKnife.bind(this) in onCreate runs after setAbContentView,
 * so the content views exist when these lookups happen.
 */
package com.fenvofen.mall.utils.chosefile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ChooseFileActy_ViewBinding implements Unbinder {
  private ChooseFileActy target;

  @UiThread
  public ChooseFileActy_ViewBinding(ChooseFileActy target) {
    // The decor view is the window's root, so every view set as content can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFileActy_ViewBinding(ChooseFileActy target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view is of another type, and names the
    // field in its message.
    target.rbPic = Utils.findRequiredViewAsType(source, R.id.rb_pic, "field 'rbPic'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.rbMusic = Utils.findRequiredViewAsType(source, R.id.rb_music, "field 'rbMusic'", RadioButton.class);
    target.rbWord = Utils.findRequiredViewAsType(source, R.id.rb_word, "field 'rbWord'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.mLl_choose_group = Utils.findRequiredViewAsType(source, R.id.add_choose_group_layout, "field 'mLl_choose_group'", LinearLayout.class);
    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'mTv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFileActy target = this.target;
    // A second unbind fails because the first call already cleared target; the fields are then
    // nulled so the activity no longer refers to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPic = null;
    target.rbVideo = null;
    target.rbMusic = null;
    target.rbWord = null;
    target.rgroup = null;
    target.listview = null;
    target.mLl_choose_group = null;
    target.mTv_send = null;
  }
}
