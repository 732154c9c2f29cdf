/*
 * Finds the title, user-name and content text views in a list row's view by id and stores them in
 * the row holder's fields. unbind sets those fields back to null and clears the stored holder, so
 * a second call throws.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class HomeworkTitleListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkTitleListItemAdapter.ViewHolder target;

  @UiThread
  public HomeworkTitleListItemAdapter$ViewHolder_ViewBinding(HomeworkTitleListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or is not
    // a TextView.
    target.homeworkTitle = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'homeworkTitle'", TextView.class);
    target.homeworkUsername = Utils.findRequiredViewAsType(source, R.id.homework_username, "field 'homeworkUsername'", TextView.class);
    target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'homeworkContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkTitleListItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.homeworkTitle = null;
    target.homeworkUsername = null;
    target.homeworkContent = null;
  }
}
