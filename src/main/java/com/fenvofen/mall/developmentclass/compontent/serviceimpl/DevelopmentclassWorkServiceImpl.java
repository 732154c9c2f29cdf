/*
 * Gives other modules the fragments this module exposes through DevelopmentclasskService. Each
 * call returns a new instance: the home fragment, or the bind-child dialog with the caller's
 * bundle attached as its arguments.
 */
package com.fenvofen.mall.developmentclass.compontent.serviceimpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvofen.mall.developmentclass.ui.MainFragment;
import com.fenvofen.mall.developmentclass.view.BindChildDialogFragment;
import com.fenvofen.service.DevelopmentclasskService;

public class DevelopmentclassWorkServiceImpl implements DevelopmentclasskService {
    @Override
    public Fragment getDCHomeFragment() {
        return new MainFragment();
    }

    @Override
    public BindChildDialogFragment getBindChildFragment(Bundle bundle) {
        BindChildDialogFragment fragment = new BindChildDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
