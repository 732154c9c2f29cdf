/*
 * Binds the views of ErrorDetailActivity by id and releases them again, implementing ButterKnife's
 * Unbinder. The one-argument constructor searches from the activity window's decor view and
 * delegates to the two-argument one, which assigns each annotated field of the activity. unbind
 * clears those fields and the target reference, and it can succeed only once per binding.
 */
package com.fenvofen.errorbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.errorbook.R;

public class ErrorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private ErrorDetailActivity target;

  @UiThread
  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target) {
    // Starts the search at the decor view, so any view in the activity's content can be found;
    // setContentView must already have run, as it does in ErrorDetailActivity.onCreate before
    // bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of a different class, fails here with an
    // exception naming the field given in the third argument, so the layout and the field types
    // must stay in step with the activity's @BindView declarations.
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.img_detail_back, "field 'mImg_back'", LinearLayout.class);
    target.mTv_grade = Utils.findRequiredViewAsType(source, R.id.tv_detail_grade, "field 'mTv_grade'", TextView.class);
    target.mTv_subject = Utils.findRequiredViewAsType(source, R.id.tv_detail_subject, "field 'mTv_subject'", TextView.class);
    target.mTv_quest_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_quest_name'", TextView.class);
    target.mTv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'mTv_test_name'", TextView.class);
    target.mTv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTv_type'", TextView.class);
    target.mTv_quest_content = Utils.findRequiredViewAsType(source, R.id.quest_content, "field 'mTv_quest_content'", TextView.class);
    target.mImg_quest1 = Utils.findRequiredViewAsType(source, R.id.img_detail_quest1, "field 'mImg_quest1'", ImageView.class);
    target.mImg_quest2 = Utils.findRequiredViewAsType(source, R.id.img_detail_quest2, "field 'mImg_quest2'", ImageView.class);
    target.mTv_nomyanswer = Utils.findRequiredViewAsType(source, R.id.tv_no_myanswer, "field 'mTv_nomyanswer'", TextView.class);
    target.mTv_myanswer = Utils.findRequiredViewAsType(source, R.id.tv_myanswer_content, "field 'mTv_myanswer'", TextView.class);
    target.mImg_myanswer1 = Utils.findRequiredViewAsType(source, R.id.img_detail_myanswer1, "field 'mImg_myanswer1'", ImageView.class);
    target.mImg_myanswer2 = Utils.findRequiredViewAsType(source, R.id.img_detail_myanswer2, "field 'mImg_myanswer2'", ImageView.class);
    target.mTv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_myanswer_time, "field 'mTv_creat_time'", TextView.class);
    target.mTv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'mTv_answer'", TextView.class);
    target.mImg_answer1 = Utils.findRequiredViewAsType(source, R.id.img_detail_answer1, "field 'mImg_answer1'", ImageView.class);
    target.mImg_answer2 = Utils.findRequiredViewAsType(source, R.id.img_detail_answer2, "field 'mImg_answer2'", ImageView.class);
    target.mTv_no_answer = Utils.findRequiredViewAsType(source, R.id.tv_no_answer, "field 'mTv_no_answer'", TextView.class);
    target.mTv_jx = Utils.findRequiredViewAsType(source, R.id.tv_jx_content, "field 'mTv_jx'", TextView.class);
    target.mImg_jx1 = Utils.findRequiredViewAsType(source, R.id.img_detail_jx1, "field 'mImg_jx1'", ImageView.class);
    target.mImg_jx2 = Utils.findRequiredViewAsType(source, R.id.img_detail_jx2, "field 'mImg_jx2'", ImageView.class);
    target.mTv_no_jx = Utils.findRequiredViewAsType(source, R.id.tv_no_jx, "field 'mTv_no_jx'", TextView.class);
    target.mTv_add_anwser = Utils.findRequiredViewAsType(source, R.id.img_add_detail_answer, "field 'mTv_add_anwser'", ImageView.class);
    target.mTv_add_jx = Utils.findRequiredViewAsType(source, R.id.img_add_detail_jx, "field 'mTv_add_jx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorDetailActivity target = this.target;
    // Acts as a one-shot guard: a second unbind finds target null and throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // though the fields are reset through the local copy.
    this.target = null;

    // After these assignments the activity's view fields are null, so any later use of them in the
    // activity throws NullPointerException.
    target.mImg_back = null;
    target.mTv_grade = null;
    target.mTv_subject = null;
    target.mTv_quest_name = null;
    target.mTv_test_name = null;
    target.mTv_type = null;
    target.mTv_quest_content = null;
    target.mImg_quest1 = null;
    target.mImg_quest2 = null;
    target.mTv_nomyanswer = null;
    target.mTv_myanswer = null;
    target.mImg_myanswer1 = null;
    target.mImg_myanswer2 = null;
    target.mTv_creat_time = null;
    target.mTv_answer = null;
    target.mImg_answer1 = null;
    target.mImg_answer2 = null;
    target.mTv_no_answer = null;
    target.mTv_jx = null;
    target.mImg_jx1 = null;
    target.mImg_jx2 = null;
    target.mTv_no_jx = null;
    target.mTv_add_anwser = null;
    target.mTv_add_jx = null;
  }
}
