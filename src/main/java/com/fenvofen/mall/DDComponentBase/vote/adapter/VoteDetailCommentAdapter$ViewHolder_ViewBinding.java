/*
 * Finds the five views of a comment row's ViewHolder in the source view and assigns them to the
 * holder's fields, then clears those fields on unbind. The constructor must run first, and unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package com.fenvofen.mall.DDComponentBase.vote.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.mall.R;

public class VoteDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteDetailCommentAdapter.ViewHolder target;

  @UiThread
  public VoteDetailCommentAdapter$ViewHolder_ViewBinding(VoteDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the row or the view has another type.
    target.partinAvtar = Utils.findRequiredViewAsType(source, R.id.partin_avtar, "field 'partinAvtar'", ImageView.class);
    target.partinUserName = Utils.findRequiredViewAsType(source, R.id.partin_userName, "field 'partinUserName'", TextView.class);
    target.partinTime = Utils.findRequiredViewAsType(source, R.id.partin_time, "field 'partinTime'", TextView.class);
    target.partinContent = Utils.findRequiredViewAsType(source, R.id.partin_content, "field 'partinContent'", TextView.class);
    target.partinGvPhoto = Utils.findRequiredViewAsType(source, R.id.partin_gv_photo, "field 'partinGvPhoto'", NineGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields are nulled, which is what makes a repeated unbind
    // throw rather than run again.
    this.target = null;

    target.partinAvtar = null;
    target.partinUserName = null;
    target.partinTime = null;
    target.partinContent = null;
    target.partinGvPhoto = null;
  }
}
