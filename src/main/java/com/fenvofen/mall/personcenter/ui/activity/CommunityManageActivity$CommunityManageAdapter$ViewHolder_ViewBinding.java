/*
 * Wires the row views of a community management list item into a
 * CommunityManageActivity.CommunityManageAdapter.ViewHolder and later releases them. The
 * constructor finds each required view by id inside the row and stores it in the matching holder
 * field, so the adapter can fill the row right after the holder is created. unbind clears those
 * references and works only once.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class CommunityManageActivity$CommunityManageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private CommunityManageActivity.CommunityManageAdapter.ViewHolder target;

    @UiThread
    public CommunityManageActivity$CommunityManageAdapter$ViewHolder_ViewBinding(CommunityManageActivity.CommunityManageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row or belongs to
        // another view type, so the row layout must contain all five ids.
        target.mTvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'mTvCommunityName'", TextView.class);
        target.mTvChiefName = Utils.findRequiredViewAsType(source, R.id.tv_community_chief, "field 'mTvChiefName'", TextView.class);
        target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_community_member_count, "field 'mTvMemberCount'", TextView.class);
        target.mIvMoreAction = Utils.findRequiredViewAsType(source, R.id.iv_more_action, "field 'mIvMoreAction'", ImageView.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityManageActivity.CommunityManageAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes any repeated unbind fail here instead of
        // silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCommunityName = null;
        target.mTvChiefName = null;
        target.mTvMemberCount = null;
        target.mIvMoreAction = null;
        target.mRlItem = null;
    }
}
