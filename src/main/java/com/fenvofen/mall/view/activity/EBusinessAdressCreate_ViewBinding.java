/*
 * Connects EBusinessAdressCreate to its layout. The constructor finds the receiver, phone and
 * address edit fields by id and assigns them. The province/area text view is assigned to
 * tvAddressProvinceArea and also wired to OnClickChooseProvince through a debouncing listener.
 * unbind clears all four fields and that listener, and may run only once.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class EBusinessAdressCreate_ViewBinding implements Unbinder {
  private EBusinessAdressCreate target;

  private View view2131298132;

  @UiThread
  public EBusinessAdressCreate_ViewBinding(EBusinessAdressCreate target) {
    // With only the activity given, lookups use its window decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBusinessAdressCreate_ViewBinding(final EBusinessAdressCreate target, View source) {
    this.target = target;

    View view;
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.editAdress = Utils.findRequiredViewAsType(source, R.id.edit_adress, "field 'editAdress'", EditText.class);
    // One required lookup serves both the field and the click binding, which is why the
    // description names both. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_address_province_area, "field 'tvAddressProvinceArea' and method 'OnClickChooseProvince'");
    target.tvAddressProvinceArea = Utils.castView(view, R.id.tv_address_province_area, "field 'tvAddressProvinceArea'", TextView.class);
    view2131298132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChooseProvince(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBusinessAdressCreate target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUsername = null;
    target.etPhoneNumber = null;
    target.editAdress = null;
    target.tvAddressProvinceArea = null;

    view2131298132.setOnClickListener(null);
    view2131298132 = null;
  }
}
