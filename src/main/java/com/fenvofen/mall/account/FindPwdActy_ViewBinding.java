/*
 * Connects FindPwdActy's annotated fields and click handlers to its layout. The two-argument
 * constructor looks up each view by id under source, assigns it to the matching field, and wraps
 * three views in DebouncingOnClickListener instances that forward to onClickChangeVerifyImage,
 * onClickNextPage and btmakesureNext. unbind undoes all of this: it nulls every field, detaches
 * the three listeners, and may run only once.
 */
package com.fenvofen.mall.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class FindPwdActy_ViewBinding implements Unbinder {
  private FindPwdActy target;

  /**
   * Clicked views are kept only so that unbind can detach their listeners; this one is the
   * verification image.
   */
  private View view2131297101;

  /**
   * Holds the bt_end_next button for unbind.
   */
  private View view2131296408;

  /**
   * Holds the bt_username_next button for unbind.
   */
  private View view2131296433;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set, as
   * onCreate does with setAbContentView before ButterKnife.bind.
   */
  @UiThread
  public FindPwdActy_ViewBinding(FindPwdActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActy_ViewBinding(final FindPwdActy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time instead of as a later null.
    target.etFindUsername = Utils.findRequiredViewAsType(source, R.id.et_findUsername, "field 'etFindUsername'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_vCode, "field 'etVCode'", EditText.class);
    // The image is both a field and a click target, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
    target.ivVerifyImage = Utils.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'", ImageView.class);
    view2131297101 = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeVerifyImage(p0);
      }
    });
    target.etFindTeachername = Utils.findRequiredViewAsType(source, R.id.et_findTeachername, "field 'etFindTeachername'", EditText.class);
    target.etFindStudentName = Utils.findRequiredViewAsType(source, R.id.et_findStudentName, "field 'etFindStudentName'", EditText.class);
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
    target.llStudentFamily = Utils.findRequiredViewAsType(source, R.id.ll_student_family, "field 'llStudentFamily'", LinearLayout.class);
    target.etWorker = Utils.findRequiredViewAsType(source, R.id.et_worker, "field 'etWorker'", EditText.class);
    target.llWorker = Utils.findRequiredViewAsType(source, R.id.ll_worker, "field 'llWorker'", LinearLayout.class);
    target.mTvMultiAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_multi_account_hint, "field 'mTvMultiAccountHint'", TextView.class);
    target.mRbBindAccount1 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account1, "field 'mRbBindAccount1'", RadioButton.class);
    target.mRbBindAccount2 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account2, "field 'mRbBindAccount2'", RadioButton.class);
    target.mRbBindAccount3 = Utils.findRequiredViewAsType(source, R.id.rb_bind_account3, "field 'mRbBindAccount3'", RadioButton.class);
    target.mRgBindAccount = Utils.findRequiredViewAsType(source, R.id.rg_bind_account, "field 'mRgBindAccount'", RadioGroup.class);
    // Buttons bound only to a method have no field, so the view is held just for unbind.
    view = Utils.findRequiredView(source, R.id.bt_end_next, "method 'onClickNextPage'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_username_next, "method 'btmakesureNext'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btmakesureNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActy target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.etFindUsername = null;
    target.etVCode = null;
    target.ivVerifyImage = null;
    target.etFindTeachername = null;
    target.etFindStudentName = null;
    target.bottom_bar = null;
    target.llStudentFamily = null;
    target.etWorker = null;
    target.llWorker = null;
    target.mTvMultiAccountHint = null;
    target.mRbBindAccount1 = null;
    target.mRbBindAccount2 = null;
    target.mRbBindAccount3 = null;
    target.mRgBindAccount = null;

    // Clearing the listeners removes the views' references to the anonymous listeners, which
    // capture the target.
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
