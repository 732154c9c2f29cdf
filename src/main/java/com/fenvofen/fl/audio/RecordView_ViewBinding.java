/*
 * Looks up RecordView's four views by id in an inflated view and assigns them to its fields, the
 * way ButterKnife binding does. Each lookup is required, so a missing id or wrong view type fails
 * with an exception.
 */
package com.fenvofen.fl.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class RecordView_ViewBinding implements Unbinder {
  private RecordView target;

  @UiThread
  public RecordView_ViewBinding(RecordView target) {
    // Uses the RecordView itself as the root to search for the ids.
    this(target, target);
  }

  @UiThread
  public RecordView_ViewBinding(RecordView target, View source) {
    this.target = target;

    target.minText = Utils.findRequiredViewAsType(source, R.id.min, "field 'minText'", TextView.class);
    target.secText = Utils.findRequiredViewAsType(source, R.id.sec, "field 'secText'", TextView.class);
    target.bt_record = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'bt_record'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordView target = this.target;
    // Clears all four view fields; a second call throws, because the target was already set to
    // null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minText = null;
    target.secText = null;
    target.bt_record = null;
    target.tv_hint = null;
  }
}
