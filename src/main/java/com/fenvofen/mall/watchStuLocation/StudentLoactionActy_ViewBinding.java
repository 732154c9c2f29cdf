/*
 * Binds StudentLoactionActy's map view into its mMapView field. The view is found by id, either
 * under the activity's window decor view or under a given root view. unbind clears the field and
 * can be called only once.
 */
package com.fenvofen.mall.watchStuLocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fenvofen.mall.R;

public class StudentLoactionActy_ViewBinding implements Unbinder {
  private StudentLoactionActy target;

  @UiThread
  public StudentLoactionActy_ViewBinding(StudentLoactionActy target) {
    // Uses the whole window as the search root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLoactionActy_ViewBinding(StudentLoactionActy target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLoactionActy target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
