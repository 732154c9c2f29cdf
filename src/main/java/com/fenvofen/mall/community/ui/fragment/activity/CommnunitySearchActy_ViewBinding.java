/*
 * Binds the search activity's views to its fields and releases them. The one-argument constructor
 * searches the whole window by passing the decor view as source, so it must run after the content
 * view is set, which onCreate does before ButterKnife.bind. Each lookup is required: a missing id
 * or a wrong view type throws and names the field. unbind nulls the nine fields.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class CommnunitySearchActy_ViewBinding implements Unbinder {
  private CommnunitySearchActy target;

  @UiThread
  public CommnunitySearchActy_ViewBinding(CommnunitySearchActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommnunitySearchActy_ViewBinding(CommnunitySearchActy target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.searchAction = Utils.findRequiredViewAsType(source, R.id.search_action, "field 'searchAction'", TextView.class);
    // The two tab indicators are plain Views, so they are found without a type cast.
    target.mIndicatorCommunity = Utils.findRequiredView(source, R.id.indicator_community, "field 'mIndicatorCommunity'");
    target.mIndicatorFriend = Utils.findRequiredView(source, R.id.indicator_friend, "field 'mIndicatorFriend'");
    target.mLlFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'mLlFriend'", LinearLayout.class);
    target.mLlCommunity = Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'mLlCommunity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommnunitySearchActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.etContent = null;
    target.mListView = null;
    target.progressLayout = null;
    target.backIv = null;
    target.searchAction = null;
    target.mIndicatorCommunity = null;
    target.mIndicatorFriend = null;
    target.mLlFriend = null;
    target.mLlCommunity = null;
  }
}
