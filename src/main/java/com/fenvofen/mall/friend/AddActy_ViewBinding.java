package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_content.dropMenu.DropCleanDownMenu;
import com.fenvofen.mall.R;

public class AddActy_ViewBinding implements Unbinder {
  private AddActy target;

  @UiThread
  public AddActy_ViewBinding(AddActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActy_ViewBinding(AddActy target, View source) {
    this.target = target;
    target.menuTag = Utils.findRequiredViewAsType(source, R.id.menu_tag, "field 'menuTag'", DropCleanDownMenu.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.llChoosetime = Utils.findRequiredViewAsType(source, R.id.ll_choosetime, "field 'llChoosetime'", LinearLayout.class);
    target.tvChosetime = Utils.findRequiredViewAsType(source, R.id.tv_chosetime, "field 'tvChosetime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.menuTag = null;
    target.etTitle = null;
    target.etDescription = null;
    target.llChoosetime = null;
    target.tvChosetime = null;
  }
}
