/*
 * Supplies the module's fragment to other components; each getActiveFragment call builds a new
 * MainFragment.
 */
package com.fenvofen.activity_join.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.activity_join.fragment.MainFragment;
import com.fenvofen.service.ActiveService;

public class ActiveServiceImpl implements ActiveService {
    @Override
    public Fragment getActiveFragment() {
        return new MainFragment();
    }
}
