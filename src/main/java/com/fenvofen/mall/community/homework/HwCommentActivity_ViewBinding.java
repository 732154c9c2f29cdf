/*
 * Connects each view field of HwCommentActivity to the layout view with the matching id, and
 * clears them again on unbind. The one-argument constructor searches under the window's decor
 * view; the two-argument one accepts any root view. Every lookup is required, so a missing id or a
 * view of the wrong class fails at once with an exception naming the field. unbind works only
 * once: it drops target first, so a second call throws IllegalStateException.
 */
package com.fenvofen.mall.community.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fulanwidget.TextView.PasteEditText;

public class HwCommentActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. A null value means unbind already ran.
     */
    private HwCommentActivity target;

    @UiThread
    public HwCommentActivity_ViewBinding(HwCommentActivity target) {
        // Uses the decor view as root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HwCommentActivity_ViewBinding(HwCommentActivity target, View source) {
        this.target = target;

        // The string names the field so a lookup failure points to the field that lacks its view.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_commit_list_item, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_commit_list_item, "field 'mTvName'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_commit_list_item, "field 'mTvContent'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_commit_list_item, "field 'mTvStatus'", TextView.class);
        target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo_commit_list_item, "field 'mGvPhoto'", BoxCommonImageLayout.class);
        target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
        target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
        target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
        target.mLlFileItem = Utils.findRequiredViewAsType(source, R.id.ll_file_item, "field 'mLlFileItem'", LinearLayout.class);
        target.mLlGvPhoto = Utils.findRequiredViewAsType(source, R.id.ll_gv_photo_commit_list_item, "field 'mLlGvPhoto'", LinearLayout.class);
        target.mNslvSubComment = Utils.findRequiredViewAsType(source, R.id.nslv_sub_comment, "field 'mNslvSubComment'", NoScrollListView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTvBtnComment = Utils.findRequiredViewAsType(source, R.id.tv_btn_reply_comment, "field 'mTvBtnComment'", TextView.class);
        target.mEtSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEtSendmessage'", PasteEditText.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", TextView.class);
        target.mRlEditBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_edit_bottom_bar, "field 'mRlEditBottomBar'", RelativeLayout.class);
        // The divider field is a plain View, so it is looked up without a class check.
        target.mViewDividerSubReply = Utils.findRequiredView(source, R.id.view_divider_sub_reply, "field 'mViewDividerSubReply'");
        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HwCommentActivity target = this.target;
        // Guards against a second unbind; target is cleared next so this check trips on any
        // repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.mTvStatus = null;
        target.mGvPhoto = null;
        target.mIvVoice = null;
        target.mIvFileType = null;
        target.mTvFileTitle = null;
        target.mLlFileItem = null;
        target.mLlGvPhoto = null;
        target.mNslvSubComment = null;
        target.mScrollView = null;
        target.mTvBtnComment = null;
        target.mEtSendmessage = null;
        target.mBtnSend = null;
        target.mRlEditBottomBar = null;
        target.mViewDividerSubReply = null;
        target.mTvReply = null;
        target.mSwipeRefreshLayout = null;
    }
}
