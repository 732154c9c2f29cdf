/*
 * Connects GoodsInfoActy's seven annotated view fields to views found under a source view, and
 * clears them again in unbind. The one-argument constructor searches from the window's decor view;
 * each lookup throws if an id is missing or its view is of another class. unbind nulls the fields
 * and the target and throws if it is called a second time.
 */
package com.fenvofen.phonemall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.phonemall.R;

public class GoodsInfoActy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check there turns a repeated unbind into an
   * IllegalStateException.
   */
  private GoodsInfoActy target;

  @UiThread
  public GoodsInfoActy_ViewBinding(GoodsInfoActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActy_ViewBinding(GoodsInfoActy target, View source) {
    this.target = target;

    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsDes = Utils.findRequiredViewAsType(source, R.id.tv_goods_des, "field 'mTvGoodsDes'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlPicInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlPicInfo'", LinearLayout.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    // mRoot must be bound before initView runs, since the LoadSir registration there wraps it;
    // ButterKnife.bind in onCreate does this first.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvGoodsName = null;
    target.mTvGoodsDes = null;
    target.mTvPrice = null;
    target.mLlPicInfo = null;
    target.mBtnBuy = null;
    target.mRoot = null;
  }
}
