/*
 * Attaches the nine views of EachDayDataActy's layout to its fields by resource ID and detaches
 * them again. Construction with only the activity searches that activity's window decor view; the
 * two-argument form searches a given view. unbind clears the stored target first and then every
 * field, so a second unbind fails.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class EachDayDataActy_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbound.
   */
  private EachDayDataActy target;

  @UiThread
  public EachDayDataActy_ViewBinding(EachDayDataActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EachDayDataActy_ViewBinding(EachDayDataActy target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class; the quoted field name is what the error
    // names if it does not.
    target.mTvWorkdayBetween = Utils.findRequiredViewAsType(source, R.id.tv_workday_between, "field 'mTvWorkdayBetween'", TextView.class);
    target.mTvWorkdayTime = Utils.findRequiredViewAsType(source, R.id.tv_workday_time, "field 'mTvWorkdayTime'", TextView.class);
    target.mTvWeekdayBetween = Utils.findRequiredViewAsType(source, R.id.tv_weekday_between, "field 'mTvWeekdayBetween'", TextView.class);
    target.mTvWeekdayTime = Utils.findRequiredViewAsType(source, R.id.tv_weekday_time, "field 'mTvWeekdayTime'", TextView.class);
    target.mRlWorkdayBetween = Utils.findRequiredViewAsType(source, R.id.rl_workday_between, "field 'mRlWorkdayBetween'", RelativeLayout.class);
    target.mRlWorkdayTime = Utils.findRequiredViewAsType(source, R.id.rl_workday_time, "field 'mRlWorkdayTime'", RelativeLayout.class);
    target.mRlWeekdayBetween = Utils.findRequiredViewAsType(source, R.id.rl_weekday_between, "field 'mRlWeekdayBetween'", RelativeLayout.class);
    target.mRlWeekdayTime = Utils.findRequiredViewAsType(source, R.id.rl_weekday_time, "field 'mRlWeekdayTime'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EachDayDataActy target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWorkdayBetween = null;
    target.mTvWorkdayTime = null;
    target.mTvWeekdayBetween = null;
    target.mTvWeekdayTime = null;
    target.mRlWorkdayBetween = null;
    target.mRlWorkdayTime = null;
    target.mRlWeekdayBetween = null;
    target.mRlWeekdayTime = null;
    target.root = null;
  }
}
