/*
 * Attaches the four views of one homepage file row to the fields of a
 * StudyDataListItemAdapterHomepage.ViewHolder and detaches them again. The constructor finds each
 * view by id in the source view and checks its type; unbind nulls the same four fields and throws
 * if called twice.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class StudyDataListItemAdapterHomepage$ViewHolder_ViewBinding implements Unbinder {
  private StudyDataListItemAdapterHomepage.ViewHolder target;

  @UiThread
  public StudyDataListItemAdapterHomepage$ViewHolder_ViewBinding(StudyDataListItemAdapterHomepage.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, when studydatalistitem_homepage lacks the id
    // or holds a view of another type.
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'tvFileTitle'", TextView.class);
    // The field tvFileUsername is bound to the id tv_username.
    target.tvFileUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvFileUsername'", TextView.class);
    target.aleadydownloaded = Utils.findRequiredViewAsType(source, R.id.aleadydownloaded, "field 'aleadydownloaded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyDataListItemAdapterHomepage.ViewHolder target = this.target;
    // Clearing this.target before the fields makes the null check above catch any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileType = null;
    target.tvFileTitle = null;
    target.tvFileUsername = null;
    target.aleadydownloaded = null;
  }
}
