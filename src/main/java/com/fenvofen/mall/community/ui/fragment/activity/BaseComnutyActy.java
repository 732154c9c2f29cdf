/*
 * Base for community screens: it reads a serialized community entity from the launching intent and
 * leaves the manager flag and the manager-right hook to subclasses.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.os.Bundle;

import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityEntity;

public abstract class BaseComnutyActy extends BaseActivity {

    CommunityEntity mCommunityEntity;
    /**
     * Read by the join list adapter to show delete on every row; starts false.
     */
    protected boolean mIsManager = false;
    public static final String COMMUNITY_ENTITY = "community_entity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yields null when the intent has no extra under COMMUNITY_ENTITY.
        mCommunityEntity = (CommunityEntity) getIntent().getSerializableExtra(COMMUNITY_ENTITY);
    }

    protected abstract void onHasManagerRight();

    public boolean isManager() {
        return mIsManager;
    }

    public void initRightBtn() {

    }
}
