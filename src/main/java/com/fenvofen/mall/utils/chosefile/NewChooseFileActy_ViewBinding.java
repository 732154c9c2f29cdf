/*
 * Connects the activity's annotated view fields to views in its layout and later clears them. The
 * one-argument constructor searches from the window's decor view, so it must run after the content
 * view is set. Each id is resolved with findRequiredViewAsType, which fails if the view is missing
 * or of another type, naming the field in the message. unbind nulls every field.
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

public class NewChooseFileActy_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the bindings as already
   * released.
   */
  private NewChooseFileActy target;

  @UiThread
  public NewChooseFileActy_ViewBinding(NewChooseFileActy target) {
    // The decor view holds the whole window, so any id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChooseFileActy_ViewBinding(NewChooseFileActy target, View source) {
    this.target = target;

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
    NewChooseFileActy target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above fire on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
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
