/*
 * Connects the layout views of BindChildActivity to its fields and clears them again later. A
 * constructor looks up twenty-five views by id under a root view, casts most of them to each
 * field's type and stores them in the activity. unbind nulls the same fields and drops the
 * activity reference. The binding must be created after the layout is set, and unbind may run only
 * once per instance.
 */
package com.fenvofen.jxm_pcenter.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class BindChildActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BindChildActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window
   * content. The content view must already be set, or the lookups fail.
   */
  @UiThread
  public BindChildActivity_ViewBinding(BindChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is absent under source or the
   * view is not of the requested class. A layout change that drops or retypes one of these views
   * therefore breaks the screen at bind time, not later through a null field.
   */
  @UiThread
  public BindChildActivity_ViewBinding(BindChildActivity target, View source) {
    this.target = target;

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
    target.mLlParentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_view, "field 'mLlParentView'", LinearLayout.class);
    // The three divider views are kept as plain View, so no cast is checked for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  /**
   * Reads and clears the stored target first, so a second call sees null and throws
   * IllegalStateException. When it returns, every field the constructor set is null again,
   * releasing the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
  }
}
