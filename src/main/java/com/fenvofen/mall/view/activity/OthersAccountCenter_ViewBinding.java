/*
 * Binds the view fields of an OthersAccountCenter activity to views in its layout, and clears them
 * again. The one-argument constructor uses the activity's window decor view as the root and hands
 * off to the two-argument constructor. That constructor looks up each view by resource id and
 * assigns it to the target's field, cast to the type that field expects. unbind undoes this once:
 * it drops its own target reference first and then nulls every bound field, so a second call fails
 * instead of quietly doing nothing.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.friend.TagTimeView;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

public class OthersAccountCenter_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. It stays set until unbind, and null here is the only
   * signal that the bindings were already cleared.
   */
  private OthersAccountCenter target;

  @UiThread
  public OthersAccountCenter_ViewBinding(OthersAccountCenter target) {
    // The decor view is the root of the whole window, so every view the content layout put into
    // the window can be found from it. The content view must already be set, or the lookups below
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersAccountCenter_ViewBinding(OthersAccountCenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the hierarchy under source, or if the view is not of
    // the class given. The quoted field name goes into the error message, so a missing id in the
    // layout stops the binding right here.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mFlUserCenterHeadView = Utils.findRequiredViewAsType(source, R.id.fl_user_center_head_view, "field 'mFlUserCenterHeadView'", FrameLayout.class);
    target.mIvOthersCard = Utils.findRequiredViewAsType(source, R.id.iv_others_card, "field 'mIvOthersCard'", ImageView.class);
    target.mTvOthersCard = Utils.findRequiredViewAsType(source, R.id.tv_others_card, "field 'mTvOthersCard'", TextView.class);
    target.mUpdateFlag = Utils.findRequiredViewAsType(source, R.id.updateFlag, "field 'mUpdateFlag'", ImageView.class);
    target.mIvUArrow = Utils.findRequiredViewAsType(source, R.id.iv_u_arrow, "field 'mIvUArrow'", ImageView.class);
    target.mRlOthersCard = Utils.findRequiredViewAsType(source, R.id.rl_others_card, "field 'mRlOthersCard'", RelativeLayout.class);
    target.mIvOthersCollection = Utils.findRequiredViewAsType(source, R.id.iv_others_collection, "field 'mIvOthersCollection'", ImageView.class);
    target.mTvOthersCollection = Utils.findRequiredViewAsType(source, R.id.tv_others_collection, "field 'mTvOthersCollection'", TextView.class);
    target.mRlOthersCollection = Utils.findRequiredViewAsType(source, R.id.rl_others_collection, "field 'mRlOthersCollection'", RelativeLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
    target.mTvAddPlayFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_play_friend, "field 'mTvAddPlayFriend'", TextView.class);
    target.mTvHaveAChat = Utils.findRequiredViewAsType(source, R.id.tv_have_a_chat, "field 'mTvHaveAChat'", TextView.class);
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvAddFollow = Utils.findRequiredViewAsType(source, R.id.tv_add_follow, "field 'mTvAddFollow'", TextView.class);
    // The two flow layouts and the TagTimeView come from the app's own view packages, not the
    // framework. The id must map to a view of exactly that kind, or the cast check inside the
    // lookup fails.
    target.hobbys = Utils.findRequiredViewAsType(source, R.id.hobbys, "field 'hobbys'", TagFlowLayout.class);
    target.freeTime = Utils.findRequiredViewAsType(source, R.id.free_time, "field 'freeTime'", TagFlowLayout.class);
    target.rlActy = Utils.findRequiredViewAsType(source, R.id.rl_acty, "field 'rlActy'", RelativeLayout.class);
    target.tagTimeview = Utils.findRequiredViewAsType(source, R.id.tag_timeview, "field 'tagTimeview'", TagTimeView.class);
    target.rlMyQr = Utils.findRequiredViewAsType(source, R.id.rl_my_qr, "field 'rlMyQr'", RelativeLayout.class);
    target.tvUserPackageCode = Utils.findRequiredViewAsType(source, R.id.tv_user_packageCode, "field 'tvUserPackageCode'", TextView.class);
    target.rl_remark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rl_remark'", RelativeLayout.class);
    // The view is bound as a TextView, so the field on the activity must be declared with a type
    // that can hold a TextView.
    target.iv_remark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'iv_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersAccountCenter target = this.target;
    // This guard makes a double unbind fail loudly, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above already trips on any later
    // call.
    this.target = null;

    // After this point every bound field reads null. Activity code that runs after unbind and
    // touches these views will hit a NullPointerException, so such code must check the field or
    // run before unbinding.
    target.mUserImage = null;
    target.mTvUsername = null;
    target.mFlUserCenterHeadView = null;
    target.mIvOthersCard = null;
    target.mTvOthersCard = null;
    target.mUpdateFlag = null;
    target.mIvUArrow = null;
    target.mRlOthersCard = null;
    target.mIvOthersCollection = null;
    target.mTvOthersCollection = null;
    target.mRlOthersCollection = null;
    target.mSvContent = null;
    target.mTvAddPlayFriend = null;
    target.mTvHaveAChat = null;
    target.mLlBottomBar = null;
    target.mProgressLayout = null;
    target.mTvAddFollow = null;
    target.hobbys = null;
    target.freeTime = null;
    target.rlActy = null;
    target.tagTimeview = null;
    target.rlMyQr = null;
    target.tvUserPackageCode = null;
    target.rl_remark = null;
    target.iv_remark = null;
  }
}
