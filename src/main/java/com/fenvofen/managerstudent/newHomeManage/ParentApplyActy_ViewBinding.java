package com.fenvofen.managerstudent.newHomeManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

/**
 * Fills the @BindView fields of ParentApplyActy.
 */
public class ParentApplyActy_ViewBinding implements Unbinder {
  private ParentApplyActy target;

  @UiThread
  public ParentApplyActy_ViewBinding(ParentApplyActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentApplyActy_ViewBinding(ParentApplyActy target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvParentList = Utils.findRequiredViewAsType(source, R.id.rv_parent_list, "field 'mRvParentList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ParentApplyActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mSwipe = null;
    target.mRvParentList = null;
  }
}
