/*
 * Wires every view field of HomeworkListAdapter.ViewHolder to its widget inside a homework list
 * item, and later releases those fields. The constructor looks up each id under the item view
 * passed as source and stores the cast result on the holder. unbind then nulls the same fields and
 * forgets the holder. The two steps must run in that order, and unbind may run only once per
 * binding: a second call finds target already null and throws. ButterKnife.bind, called in the
 * holder's constructor, finds this class by appending _ViewBinding to the holder's runtime class
 * name, which contains the $ separator.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;

/**
 * An instance is the Unbinder that ButterKnife.bind hands back; calling its unbind clears the
 * holder's view fields.
 */
public class HomeworkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is non-null from construction until unbind, and a null
   * value marks the binding as already cleared.
   */
  private HomeworkListAdapter.ViewHolder target;

  /**
   * As the UiThread annotation declares, this must run on the main thread because it reads the
   * view hierarchy; source is the inflated item root, and every id must exist under it.
   */
  @UiThread
  public HomeworkListAdapter$ViewHolder_ViewBinding(HomeworkListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id, throws an exception built from the quoted
    // field description if the view is missing, and casts the view to the given class. A layout
    // that lacks this id, or holds another widget type there, therefore fails here rather than at
    // first use.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_hw_list_item, "field 'mIvAvatar'", ImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name_hw_list_item, "field 'mTvTeacherName'", TextView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject_hw_list_item, "field 'mTvSubject'", TextView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar_hw_list_item, "field 'mLlAvatar'", LinearLayout.class);
    target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to_hw_list_item, "field 'mTvSendTo'", TextView.class);
    target.mTvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_time_hw_list_item, "field 'mTvCommitTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_hw_list_item, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_hw_list_item, "field 'mTvContent'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_hw_list_item, "field 'mTvStatus'", TextView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo_hw_list_item, "field 'mGvPhoto'", BoxCommonImageLayout.class);
    target.mLlGvPhoto = Utils.findRequiredViewAsType(source, R.id.ll_gv_photo_hw_list_item, "field 'mLlGvPhoto'", LinearLayout.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_hw_list_item, "field 'mLlComment'", LinearLayout.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_hw_list_item, "field 'mLlSign'", LinearLayout.class);
    target.mLlQuiz = Utils.findRequiredViewAsType(source, R.id.ll_quiz_hw_list_item, "field 'mLlQuiz'", LinearLayout.class);
    target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_commit_hw_list_item, "field 'mLlCommit'", LinearLayout.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_hw_list_item, "field 'mTvCommentCount'", TextView.class);
    target.mTvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_hw_list_item, "field 'mTvSignCount'", TextView.class);
    target.mTvQuizCount = Utils.findRequiredViewAsType(source, R.id.tv_quiz_count_hw_list_item, "field 'mTvQuizCount'", TextView.class);
    target.mTvCommitCount = Utils.findRequiredViewAsType(source, R.id.tv_commit_count_hw_list_item, "field 'mTvCommitCount'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_hw_list_item, "field 'mCardView'", CardView.class);
    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mLlFileItem = Utils.findRequiredViewAsType(source, R.id.ll_file_item, "field 'mLlFileItem'", LinearLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    // The dividers are typed as plain View, so the untyped findRequiredView is enough; it still
    // throws when the id is absent.
    target.mViewDivider1 = Utils.findRequiredView(source, R.id.view_divider_1, "field 'mViewDivider1'");
    target.mViewDivider2 = Utils.findRequiredView(source, R.id.view_divider_2, "field 'mViewDivider2'");
    target.mViewDivider3 = Utils.findRequiredView(source, R.id.view_divider_3, "field 'mViewDivider3'");
    target.mTvIconFontComment = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_comment, "field 'mTvIconFontComment'", TextView.class);
    target.mTvIconFontSign = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_sign, "field 'mTvIconFontSign'", TextView.class);
    target.mTvIconFontQuiz = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_quiz, "field 'mTvIconFontQuiz'", TextView.class);
    target.mTvIconFontCommit = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_commit, "field 'mTvIconFontCommit'", TextView.class);
    target.mLlBottomAction = Utils.findRequiredViewAsType(source, R.id.ll_bottom_action, "field 'mLlBottomAction'", LinearLayout.class);
    target.mViewBottomDivider = Utils.findRequiredView(source, R.id.view_divider_up_bottom_bar, "field 'mViewBottomDivider'");
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so the fields here
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkListAdapter.ViewHolder target = this.target;
    // Guards against a double unbind: after the first call target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the holder.
    this.target = null;

    // Nulling each field drops the holder's references to the item views; touching any of them
    // afterwards gives a NullPointerException.
    target.mIvAvatar = null;
    target.mTvTeacherName = null;
    target.mTvSubject = null;
    target.mLlAvatar = null;
    target.mTvSendTo = null;
    target.mTvCommitTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvStatus = null;
    target.mGvPhoto = null;
    target.mLlGvPhoto = null;
    target.mLlComment = null;
    target.mLlSign = null;
    target.mLlQuiz = null;
    target.mLlCommit = null;
    target.mTvCommentCount = null;
    target.mTvSignCount = null;
    target.mTvQuizCount = null;
    target.mTvCommitCount = null;
    target.mCardView = null;
    target.mIvFileType = null;
    target.mTvFileTitle = null;
    target.mLlFileItem = null;
    target.mIvVoice = null;
    target.mViewDivider1 = null;
    target.mViewDivider2 = null;
    target.mViewDivider3 = null;
    target.mTvIconFontComment = null;
    target.mTvIconFontSign = null;
    target.mTvIconFontQuiz = null;
    target.mTvIconFontCommit = null;
    target.mLlBottomAction = null;
    target.mViewBottomDivider = null;
  }
}
