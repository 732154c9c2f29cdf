/*
 * Connects the layout views of a GroupDetailsActivity to its fields and later clears them.
 * Construction resolves each view id under the source view through ButterKnife's
 * Utils.findRequiredViewAsType and stores the result on the target. unbind() drops the target
 * reference and sets each of those fields back to null. The binding holds its link to the activity
 * only between those two calls, so unbind() can succeed once per binding.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.widget.EaseExpandGridView;
import com.fenvofen.mall.easemob.widget.EaseSwitchButton;
import com.fenvofen.mall.utils.view.ProgressLayout;

/**
 * Implements ButterKnife's Unbinder; whoever holds this object calls unbind() to release the
 * activity's view references.
 */
public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is non-null from construction until unbind(), which
   * treats null as the already-cleared marker.
   */
  private GroupDetailsActivity target;

  /**
   * Convenience constructor that searches from the window's decor view, the root of the activity's
   * whole view hierarchy, so any id in the window can be found.
   */
  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor; source may be any view whose subtree holds every id below. Each lookup is
   * required: if an id is missing, or the view found is not of the requested class,
   * findRequiredViewAsType throws an IllegalStateException, and binding stops at that field with
   * the later fields left unset.
   */
  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    // The quoted text serves only as the description in the exception message; the id and the
    // class alone decide which view is bound and how it is cast.
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", EaseExpandGridView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupNameValue = Utils.findRequiredViewAsType(source, R.id.tv_group_name_value, "field 'mTvGroupNameValue'", TextView.class);
    target.mThickArrow1 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_1, "field 'mThickArrow1'", ImageView.class);
    target.mRlGroupName = Utils.findRequiredViewAsType(source, R.id.rl_group_name, "field 'mRlGroupName'", RelativeLayout.class);
    target.mTvGroupQr = Utils.findRequiredViewAsType(source, R.id.tv_group_qr, "field 'mTvGroupQr'", TextView.class);
    target.mIvGroupQr = Utils.findRequiredViewAsType(source, R.id.iv_group_qr, "field 'mIvGroupQr'", ImageView.class);
    target.mThickArrow2 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_2, "field 'mThickArrow2'", ImageView.class);
    target.mRlGroupQr = Utils.findRequiredViewAsType(source, R.id.rl_group_qr, "field 'mRlGroupQr'", RelativeLayout.class);
    target.mTvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'mTvGroupId'", TextView.class);
    target.mTvGroupIdValue = Utils.findRequiredViewAsType(source, R.id.tv_group_id_value, "field 'mTvGroupIdValue'", TextView.class);
    target.mRlGroupId = Utils.findRequiredViewAsType(source, R.id.rl_group_id, "field 'mRlGroupId'", RelativeLayout.class);
    target.mTvGroupSetRole = Utils.findRequiredViewAsType(source, R.id.tv_group_set_role, "field 'mTvGroupSetRole'", TextView.class);
    // Each ImageView named thick_arrow_N is bound next to the row ids it is listed with, and N
    // follows the id names rather than the order here, so 6 comes before 3.
    target.mThickArrow6 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_6, "field 'mThickArrow6'", ImageView.class);
    target.mRlGroupSetRole = Utils.findRequiredViewAsType(source, R.id.rl_group_set_role, "field 'mRlGroupSetRole'", RelativeLayout.class);
    target.mTvGroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_notice, "field 'mTvGroupNotice'", TextView.class);
    target.mTvGroupNoticeValue = Utils.findRequiredViewAsType(source, R.id.tv_group_notice_value, "field 'mTvGroupNoticeValue'", TextView.class);
    target.mThickArrow3 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_3, "field 'mThickArrow3'", ImageView.class);
    target.mRlGroupNotice = Utils.findRequiredViewAsType(source, R.id.rl_group_notice, "field 'mRlGroupNotice'", RelativeLayout.class);
    // Both EaseSwitchButton ids, for the no-disturb and stick-top rows, are cast to the project's
    // widget class, so the layout must use that class for these ids.
    target.mSwitchBtnMsgNoDisturb = Utils.findRequiredViewAsType(source, R.id.switch_btn_msg_no_disturb, "field 'mSwitchBtnMsgNoDisturb'", EaseSwitchButton.class);
    target.mTvMsgNoDisturb = Utils.findRequiredViewAsType(source, R.id.tv_msg_no_disturb, "field 'mTvMsgNoDisturb'", TextView.class);
    target.mRlSwitchBlockGroupmsg = Utils.findRequiredViewAsType(source, R.id.rl_switch_block_groupmsg, "field 'mRlSwitchBlockGroupmsg'", RelativeLayout.class);
    target.mSwitchBtnStickTop = Utils.findRequiredViewAsType(source, R.id.switch_btn_stick_top, "field 'mSwitchBtnStickTop'", EaseSwitchButton.class);
    target.mTvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_stick_top, "field 'mTvStickTop'", TextView.class);
    target.mRlSwitchStickTop = Utils.findRequiredViewAsType(source, R.id.rl_switch_stick_top, "field 'mRlSwitchStickTop'", RelativeLayout.class);
    target.mTvNameInGroupValue = Utils.findRequiredViewAsType(source, R.id.tv_name_in_group_value, "field 'mTvNameInGroupValue'", TextView.class);
    target.mThickArrow4 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_4, "field 'mThickArrow4'", ImageView.class);
    target.mRlNameInGroup = Utils.findRequiredViewAsType(source, R.id.rl_name_in_group, "field 'mRlNameInGroup'", RelativeLayout.class);
    target.mThickArrow5 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_5, "field 'mThickArrow5'", ImageView.class);
    target.mRlChatFile = Utils.findRequiredViewAsType(source, R.id.rl_chat_file, "field 'mRlChatFile'", RelativeLayout.class);
    // clear_all_history is bound as a RelativeLayout rather than a Button, so the activity
    // receives the row container itself.
    target.mClearAllHistory = Utils.findRequiredViewAsType(source, R.id.clear_all_history, "field 'mClearAllHistory'", RelativeLayout.class);
    target.mBtnExitGrp = Utils.findRequiredViewAsType(source, R.id.btn_exit_grp, "field 'mBtnExitGrp'", Button.class);
    target.mTvAllMemberValue = Utils.findRequiredViewAsType(source, R.id.tv_all_member_value, "field 'mTvAllMemberValue'", TextView.class);
    target.mThickArrow7 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_7, "field 'mThickArrow7'", ImageView.class);
    target.mRlAllMember = Utils.findRequiredViewAsType(source, R.id.rl_all_member, "field 'mRlAllMember'", RelativeLayout.class);
    // Cast to the ProgressLayout from com.fenvofen.mall.utils.view; a view of any other class
    // under this id makes the cast throw.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvGroupMasterName = Utils.findRequiredViewAsType(source, R.id.tv_group_master_name, "field 'mTvGroupMasterName'", TextView.class);
    target.mThickArrow8 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_8, "field 'mThickArrow8'", ImageView.class);
    target.mRlChildSchoolId = Utils.findRequiredViewAsType(source, R.id.rl_child_school_id, "field 'mRlChildSchoolId'", RelativeLayout.class);
    target.mThickArrow9 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_9, "field 'mThickArrow9'", ImageView.class);
    target.mRlChildNameInGroup = Utils.findRequiredViewAsType(source, R.id.rl_child_name_in_group, "field 'mRlChildNameInGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // A second call finds target already null and throws, which makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy keeps the activity reachable for
    // the field writes below.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity holds no view
    // references after unbind() and any later use of them sees null.
    target.mTitleName = null;
    target.mGridview = null;
    target.mTvGroupName = null;
    target.mTvGroupNameValue = null;
    target.mThickArrow1 = null;
    target.mRlGroupName = null;
    target.mTvGroupQr = null;
    target.mIvGroupQr = null;
    target.mThickArrow2 = null;
    target.mRlGroupQr = null;
    target.mTvGroupId = null;
    target.mTvGroupIdValue = null;
    target.mRlGroupId = null;
    target.mTvGroupSetRole = null;
    target.mThickArrow6 = null;
    target.mRlGroupSetRole = null;
    target.mTvGroupNotice = null;
    target.mTvGroupNoticeValue = null;
    target.mThickArrow3 = null;
    target.mRlGroupNotice = null;
    target.mSwitchBtnMsgNoDisturb = null;
    target.mTvMsgNoDisturb = null;
    target.mRlSwitchBlockGroupmsg = null;
    target.mSwitchBtnStickTop = null;
    target.mTvStickTop = null;
    target.mRlSwitchStickTop = null;
    target.mTvNameInGroupValue = null;
    target.mThickArrow4 = null;
    target.mRlNameInGroup = null;
    target.mThickArrow5 = null;
    target.mRlChatFile = null;
    target.mClearAllHistory = null;
    target.mBtnExitGrp = null;
    target.mTvAllMemberValue = null;
    target.mThickArrow7 = null;
    target.mRlAllMember = null;
    target.mProgressLayout = null;
    target.mTvGroupMasterName = null;
    target.mThickArrow8 = null;
    target.mRlChildSchoolId = null;
    target.mThickArrow9 = null;
    target.mRlChildNameInGroup = null;
  }
}
