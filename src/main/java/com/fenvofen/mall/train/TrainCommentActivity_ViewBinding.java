package com.fenvofen.mall.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.RatingBar;

public class TrainCommentActivity_ViewBinding implements Unbinder {
  private TrainCommentActivity target;

  @UiThread
  public TrainCommentActivity_ViewBinding(TrainCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainCommentActivity_ViewBinding(TrainCommentActivity target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_train_comment_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_train_comment_name, "field 'mTvName'", TextView.class);
    target.mRbStars = Utils.findRequiredViewAsType(source, R.id.rb_train_comment_stars, "field 'mRbStars'", RatingBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mRbStars = null;
    target.mEtContent = null;
  }
}
