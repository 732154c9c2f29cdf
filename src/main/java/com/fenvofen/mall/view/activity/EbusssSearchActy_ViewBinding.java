/*
 * Binds the search screen's input, goods grid, load-more container, pull-to-refresh frame and
 * progress layout to fields of the activity, and routes the back and search clicks to its methods.
 * The constructor looks up each view under the given root, and unbind later nulls those fields and
 * detaches both listeners. The two clicked views are kept in fields only so that unbind can reach
 * them. unbind may run only once, and a second call throws.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.GridViewWithHeaderAndFooter;
import com.fenvofen.mall.utils.view.LoadMoreGridViewContainer;
import com.fenvofen.fulanwidget.ProgressLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EbusssSearchActy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is what marks the bindings as cleared.
   */
  private EbusssSearchActy target;

  /**
   * The back view, kept only so unbind can remove its listener.
   */
  private View view2131296986;

  private View view2131298524;

  @UiThread
  public EbusssSearchActy_ViewBinding(EbusssSearchActy target) {
    // Uses the window's decor view as the root so lookups search the whole activity layout, which
    // requires the content view to be set already or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EbusssSearchActy_ViewBinding(final EbusssSearchActy target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type; the quoted text names the
    // field in that error.
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_searchName, "field 'etSearchName'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.goods_gridlist, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'", LoadMoreGridViewContainer.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296986 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchGoods'");
    view2131298524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGoods(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EbusssSearchActy target = this.target;
    // Copying to a local and nulling the field first makes a repeated unbind throw instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchName = null;
    target.mGridView = null;
    target.loadMoreContainer = null;
    target.mPtrFrameLayout = null;
    target.progressLayout = null;

    // Removing the listener drops the anonymous listener, and with it its captured target, from
    // the view.
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131298524.setOnClickListener(null);
    view2131298524 = null;
  }
}
