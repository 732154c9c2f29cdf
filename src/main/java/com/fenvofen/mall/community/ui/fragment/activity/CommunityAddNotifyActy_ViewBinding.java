package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

/**
 * Binds the CommunityAddNotifyActy views by id (ButterKnife's generated form).
 */
public class CommunityAddNotifyActy_ViewBinding implements Unbinder {
  private CommunityAddNotifyActy target;

  @UiThread
  public CommunityAddNotifyActy_ViewBinding(CommunityAddNotifyActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityAddNotifyActy_ViewBinding(CommunityAddNotifyActy target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'mSl'", ScrollView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAddNotifyActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etTitle = null;
    target.mLlMain = null;
    target.mSl = null;
    target.myGrid = null;
  }
}
