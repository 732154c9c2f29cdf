/*
 * Supplies the app store home screen to other modules, building a fresh AppStoreFragment on every
 * getHomeFragment call.
 */
package com.fenvofen.appstore.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.appstore.ui.AppStoreFragment;
import com.fenvofen.service.AppStoreService;

public class AppStoreServiceImpl implements AppStoreService {
    @Override
    public Fragment getHomeFragment() {
        return new AppStoreFragment();
    }
}
