/*
 * Connects a comment row's views to the holder's fields, and later disconnects them. The
 * constructor finds the avatar, name and description views inside the row by ID and stores them.
 * unbind drops those references and can succeed only once per binding.
 */
package com.fenvofen.mall.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class TrainCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainCommentAdapter.ViewHolder target;

  @UiThread
  public TrainCommentAdapter$ViewHolder_ViewBinding(TrainCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks this ID or the view there is of another type, so the
    // layout and the fields must stay in step.
    target.mIvCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'mIvCommentAvatar'", ImageView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'mTvCommentDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCommentAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommentAvatar = null;
    target.mTvCommentName = null;
    target.mTvCommentDesc = null;
  }
}
