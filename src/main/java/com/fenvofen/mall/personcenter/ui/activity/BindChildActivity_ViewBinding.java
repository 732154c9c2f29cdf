/*
 * Binds views from the BindChildActivity layout into the activity's fields and later clears them,
 * implementing ButterKnife's Unbinder. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given root view and stores the target. Each lookup
 * throws if a required id is missing or the view has another type. unbind is meant to run once:
 * afterwards the target's bound fields are null, and a second call throws IllegalStateException.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class BindChildActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind call is detected.
   */
  private BindChildActivity target;

  @UiThread
  public BindChildActivity_ViewBinding(BindChildActivity target) {
    // The decor view is the root of the whole window, so every view in the content layout can be
    // reached; the content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindChildActivity_ViewBinding(BindChildActivity target, View source) {
    // Stored first so unbind can find the activity later; the assignments below write straight
    // into the activity's non-private fields.
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class;
    // the quoted field name goes into the error message when the view is missing or of the wrong
    // type.
    target.mIvChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'mIvChildAvatar'", ImageView.class);
    target.mLlChildAvatar = Utils.findRequiredViewAsType(source, R.id.ll_child_avatar, "field 'mLlChildAvatar'", LinearLayout.class);
    target.mTvChildPhone = Utils.findRequiredViewAsType(source, R.id.tv_child_phone, "field 'mTvChildPhone'", TextView.class);
    target.mLlChildPhone = Utils.findRequiredViewAsType(source, R.id.ll_child_phone, "field 'mLlChildPhone'", LinearLayout.class);
    target.mLlChildName = Utils.findRequiredViewAsType(source, R.id.ll_child_name, "field 'mLlChildName'", LinearLayout.class);
    target.mTvChildRelation = Utils.findRequiredViewAsType(source, R.id.tv_child_relation, "field 'mTvChildRelation'", TextView.class);
    target.mLlChildRelation = Utils.findRequiredViewAsType(source, R.id.ll_child_relation, "field 'mLlChildRelation'", LinearLayout.class);
    target.mTvMoreInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_info_title, "field 'mTvMoreInfoTitle'", TextView.class);
    target.mTvChildSex = Utils.findRequiredViewAsType(source, R.id.tv_child_sex, "field 'mTvChildSex'", TextView.class);
    target.mLlChildSex = Utils.findRequiredViewAsType(source, R.id.ll_child_sex, "field 'mLlChildSex'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlChildLocation = Utils.findRequiredViewAsType(source, R.id.ll_child_location, "field 'mLlChildLocation'", LinearLayout.class);
    target.mLlChildSchool = Utils.findRequiredViewAsType(source, R.id.ll_child_school, "field 'mLlChildSchool'", LinearLayout.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mLlChildGrade = Utils.findRequiredViewAsType(source, R.id.ll_child_grade, "field 'mLlChildGrade'", LinearLayout.class);
    target.mLlMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_more_info, "field 'mLlMoreInfo'", LinearLayout.class);
    target.mTvSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'mTvSaveBtn'", TextView.class);
    target.mTvChildBirthday = Utils.findRequiredViewAsType(source, R.id.tv_child_birthday, "field 'mTvChildBirthday'", TextView.class);
    target.mLlChildBirthday = Utils.findRequiredViewAsType(source, R.id.ll_child_birthday, "field 'mLlChildBirthday'", LinearLayout.class);
    target.mEtChildName = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'mEtChildName'", EditText.class);
    target.mEtChildSchool = Utils.findRequiredViewAsType(source, R.id.et_child_school, "field 'mEtChildSchool'", EditText.class);
    // If any lookup throws, the constructor fails and no Unbinder is returned, while the fields
    // already assigned keep their views.
    target.mLlParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_view, "field 'mLlParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindChildActivity target = this.target;
    // The first call nulls target, so a repeat call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that, once unbind returns, this binding holds no reference to
    // the activity.
    this.target = null;

    // Nulls each of the 22 fields set in the constructor so the activity no longer references its
    // views; any field added to the constructor needs a matching line here.
    target.mIvChildAvatar = null;
    target.mLlChildAvatar = null;
    target.mTvChildPhone = null;
    target.mLlChildPhone = null;
    target.mLlChildName = null;
    target.mTvChildRelation = null;
    target.mLlChildRelation = null;
    target.mTvMoreInfoTitle = null;
    target.mTvChildSex = null;
    target.mLlChildSex = null;
    target.mTvLocation = null;
    target.mLlChildLocation = null;
    target.mLlChildSchool = null;
    target.mTvGrade = null;
    target.mLlChildGrade = null;
    target.mLlMoreInfo = null;
    target.mTvSaveBtn = null;
    target.mTvChildBirthday = null;
    target.mLlChildBirthday = null;
    target.mEtChildName = null;
    target.mEtChildSchool = null;
    target.mLlParentView = null;
  }
}
