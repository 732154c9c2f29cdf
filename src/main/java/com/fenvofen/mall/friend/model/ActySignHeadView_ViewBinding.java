package com.fenvofen.mall.friend.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.mall.R;

public class ActySignHeadView_ViewBinding implements Unbinder {
  private ActySignHeadView target;

  @UiThread
  public ActySignHeadView_ViewBinding(ActySignHeadView target) {
    this(target, target);
  }

  @UiThread
  public ActySignHeadView_ViewBinding(ActySignHeadView target, View source) {
    this.target = target;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvLocationDistance = Utils.findRequiredViewAsType(source, R.id.tv_location_distance, "field 'tvLocationDistance'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.hobbys = Utils.findRequiredViewAsType(source, R.id.hobbys, "field 'hobbys'", TagFlowLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_actytheme = Utils.findRequiredViewAsType(source, R.id.tv_actytheme, "field 'tv_actytheme'", TextView.class);
    target.tvCountJoin = Utils.findRequiredViewAsType(source, R.id.tv_count_join, "field 'tvCountJoin'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActySignHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvLocationDistance = null;
    target.tvContent = null;
    target.hobbys = null;
    target.tvTime = null;
    target.tv_actytheme = null;
    target.tvCountJoin = null;
    target.tvTitle = null;
  }
}
