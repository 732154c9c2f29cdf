/*
 * Gives other modules this module's fragments through HotShareService; the home fragment comes
 * back as null.
 */
package com.fenvofen.mall.hot_share.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.hot_share.ui.HotShareFragment;
import com.fenvofen.service.HotShareService;

/**
 * 服务实现
 */
public class HotShareServiceImpl implements HotShareService {
    @Override
    public Fragment HotShareHomeFragment() {
        return null;
    }

    @Override
    public Fragment getCommunityShareFragment() {
        // Each call builds a new fragment instance.
        return new HotShareFragment();
    }
}
