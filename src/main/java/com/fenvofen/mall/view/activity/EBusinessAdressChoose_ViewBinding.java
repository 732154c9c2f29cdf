/*
 * Connects EBusinessAdressChoose to its layout. The constructor finds the list and progress layout
 * by id and assigns them to the activity's fields. It also routes clicks on the add-address button
 * to addNewAdress through a debouncing listener. unbind reverses this and may run only once.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class EBusinessAdressChoose_ViewBinding implements Unbinder {
  private EBusinessAdressChoose target;

  private View view2131296401;

  @UiThread
  public EBusinessAdressChoose_ViewBinding(EBusinessAdressChoose target) {
    // With only the activity given, lookups search its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBusinessAdressChoose_ViewBinding(final EBusinessAdressChoose target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_addnewaddress, "method 'addNewAdress'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAdress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBusinessAdressChoose target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;

    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
