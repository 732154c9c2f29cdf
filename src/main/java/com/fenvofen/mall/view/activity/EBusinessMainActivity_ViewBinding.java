/*
 * Binds the main activity's content frame and tab-bar views, found by id under a root view, into
 * fields of that activity, and clears them again on unbind. Construction fills all fifteen fields
 * in one pass, failing at once if a view is missing or has the wrong class. Unbind nulls the same
 * fields and the activity reference, so it can run only once per binding.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class EBusinessMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private EBusinessMainActivity target;

  @UiThread
  public EBusinessMainActivity_ViewBinding(EBusinessMainActivity target) {
    // With no explicit source view, the window's decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBusinessMainActivity_ViewBinding(EBusinessMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // description names the field in that error.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mTvIconHomepage = Utils.findRequiredViewAsType(source, R.id.tv_icon_homepage, "field 'mTvIconHomepage'", TextView.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mTvIconSocialGroup = Utils.findRequiredViewAsType(source, R.id.tv_icon_social_group, "field 'mTvIconSocialGroup'", TextView.class);
    // The social group red dot is an ImageView, while the address book and app store red dots are
    // TextViews, so the activity's field types must match these classes.
    target.mRedDotSocialGroup = Utils.findRequiredViewAsType(source, R.id.red_dot_social_group, "field 'mRedDotSocialGroup'", ImageView.class);
    target.mRlSocialGroup = Utils.findRequiredViewAsType(source, R.id.rl_social_group, "field 'mRlSocialGroup'", RelativeLayout.class);
    target.mTvIconAddressBook = Utils.findRequiredViewAsType(source, R.id.tv_icon_address_book, "field 'mTvIconAddressBook'", TextView.class);
    target.mRedDotAddressBook = Utils.findRequiredViewAsType(source, R.id.red_dot_address_book, "field 'mRedDotAddressBook'", TextView.class);
    target.mRlAddressBook = Utils.findRequiredViewAsType(source, R.id.rl_address_book, "field 'mRlAddressBook'", RelativeLayout.class);
    target.mTvIconMe = Utils.findRequiredViewAsType(source, R.id.tv_icon_me, "field 'mTvIconMe'", TextView.class);
    target.mRlMe = Utils.findRequiredViewAsType(source, R.id.rl_me, "field 'mRlMe'", RelativeLayout.class);
    // mTabBar is looked up by R.id.test, so renaming that id in the layout breaks this binding.
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.test, "field 'mTabBar'", RelativeLayout.class);
    target.mTvIconAppstore = Utils.findRequiredViewAsType(source, R.id.tv_icon_appstore, "field 'mTvIconAppstore'", TextView.class);
    target.mRedDotAppstore = Utils.findRequiredViewAsType(source, R.id.red_dot_appstore, "field 'mRedDotAppstore'", TextView.class);
    target.mRlAppstore = Utils.findRequiredViewAsType(source, R.id.rl_appstore, "field 'mRlAppstore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBusinessMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields ensures any later call fails at the check above.
    this.target = null;

    // After this the activity must not use these fields, since every one is null until a new
    // binding is made.
    target.mContent = null;
    target.mTvIconHomepage = null;
    target.mRlMain = null;
    target.mTvIconSocialGroup = null;
    target.mRedDotSocialGroup = null;
    target.mRlSocialGroup = null;
    target.mTvIconAddressBook = null;
    target.mRedDotAddressBook = null;
    target.mRlAddressBook = null;
    target.mTvIconMe = null;
    target.mRlMe = null;
    target.mTabBar = null;
    target.mTvIconAppstore = null;
    target.mRedDotAppstore = null;
    target.mRlAppstore = null;
  }
}
