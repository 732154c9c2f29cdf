/*
 * Connects each view field of PickMemberMultipleActivity to the layout view with the matching id
 * and sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view, while the other searches any root it is given. findRequiredViewAsType uses the field
 * name in its error when a view is missing or has the wrong type.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;

public class PickMemberMultipleActivity_ViewBinding implements Unbinder {
    private PickMemberMultipleActivity target;

    @UiThread
    public PickMemberMultipleActivity_ViewBinding(PickMemberMultipleActivity target) {
        // Looks views up in the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickMemberMultipleActivity_ViewBinding(PickMemberMultipleActivity target, View source) {
        // The target is kept so unbind can clear its fields later.
        this.target = target;

        target.mRvPickedMember = Utils.findRequiredViewAsType(source, R.id.rv_picked_member, "field 'mRvPickedMember'", RecyclerView.class);
        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
        target.mBtnConfirmWithNum = Utils.findRequiredViewAsType(source, R.id.btn_confirm_with_num, "field 'mBtnConfirmWithNum'", Button.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mLlChooseACommunity = Utils.findRequiredViewAsType(source, R.id.ll_choose_a_community, "field 'mLlChooseACommunity'", RelativeLayout.class);
        target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickMemberMultipleActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so a later unbind sees null and throws.
        this.target = null;

        // After this, the activity's view fields are null, which is the case its null checks in
        // network callbacks test for.
        target.mRvPickedMember = null;
        target.mTvTitleBar = null;
        target.mBtnConfirmWithNum = null;
        target.mEtContent = null;
        target.mLlChooseACommunity = null;
        target.mRvFriendList = null;
        target.mProgressLayout = null;
        target.mTvSideBarHint = null;
        target.mIndexBar = null;
    }
}
