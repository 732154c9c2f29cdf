/*
 * Acts as the component's lifecycle hook. onCreate registers the singleton UI router and a new
 * PhoneMallServiceImpl under PhoneMallService's simple class name. onStop removes both, using the
 * same router instance and the same name key.
 */
package com.fenvofen.phonemall.compontent.applike;

import com.fenvofen.phonemall.compontent.compouirouter.PhoneMallUiRouter;
import com.fenvofen.phonemall.compontent.serviceimpl.PhoneMallServiceImpl;
import com.fenvofen.service.PhoneMallService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class PhoneMallAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(PhoneMallUiRouter.getInstance());
        Router.getInstance().addService(PhoneMallService.class.getSimpleName(), new PhoneMallServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(PhoneMallUiRouter.getInstance());
        Router.getInstance().removeService(PhoneMallService.class.getSimpleName());
    }
}
