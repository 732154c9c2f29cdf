package com.fenvofen.managerstudent.newHomeManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

/**
 * Fills the @BindView fields of HisParentActy.
 */
public class HisParentActy_ViewBinding implements Unbinder {
  private HisParentActy target;

  @UiThread
  public HisParentActy_ViewBinding(HisParentActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisParentActy_ViewBinding(HisParentActy target, View source) {
    this.target = target;

    target.tv_newmsg = Utils.findRequiredViewAsType(source, R.id.tv_newmsg, "field 'tv_newmsg'", TextView.class);
    target.rl_newmsg = Utils.findRequiredViewAsType(source, R.id.rl_newmsg, "field 'rl_newmsg'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvParentList = Utils.findRequiredViewAsType(source, R.id.rv_parent_list, "field 'mRvParentList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HisParentActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newmsg = null;
    target.rl_newmsg = null;
    target.root = null;
    target.mSwipe = null;
    target.mRvParentList = null;
  }
}
