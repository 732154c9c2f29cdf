/*
 * Connects the views of a PickMemberMultipleActivity to its fields and clears them again,
 * following ButterKnife's Unbinder contract. Each constructor looks up every required view by id
 * under a root view, casts it and stores it on the activity; unbind may then run once, after which
 * all seven fields are null.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class PickMemberMultipleActivity_ViewBinding implements Unbinder {
    private PickMemberMultipleActivity target;

    @UiThread
    public PickMemberMultipleActivity_ViewBinding(PickMemberMultipleActivity target) {
        // The single-argument form searches from the activity window's decor view, so the layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickMemberMultipleActivity_ViewBinding(PickMemberMultipleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so all seven ids must exist in the layout.
        target.mRvPickedMember = Utils.findRequiredViewAsType(source, R.id.rv_picked_member, "field 'mRvPickedMember'", RecyclerView.class);
        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
        target.mBtnConfirmWithNum = Utils.findRequiredViewAsType(source, R.id.btn_confirm_with_num, "field 'mBtnConfirmWithNum'", Button.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mLlChooseACommunity = Utils.findRequiredViewAsType(source, R.id.ll_choose_a_community, "field 'mLlChooseACommunity'", LinearLayout.class);
        target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickMemberMultipleActivity target = this.target;
        // A second unbind call throws instead of doing nothing, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields marks this binding as used.
        this.target = null;

        target.mRvPickedMember = null;
        target.mTvTitleBar = null;
        target.mBtnConfirmWithNum = null;
        target.mEtContent = null;
        target.mLlChooseACommunity = null;
        target.mRvFriendList = null;
        target.mProgressLayout = null;
    }
}
