/*
 * Lifecycle hook for the homework component. onCreate registers the HomeWorkUiRouter singleton
 * with UIRouter, and registers a new HomeWorkServiceImpl with Router under the simple class name
 * of HomeWorkService. onStop removes both using the same singleton and key, so the two methods
 * must keep these identical.
 */
package com.fenvofen.mall.homework.compontent.applike;

import com.fenvofen.mall.homework.compontent.compouirouter.HomeWorkUiRouter;
import com.fenvofen.mall.homework.compontent.serviceimpl.HomeWorkServiceImpl;
import com.fenvofen.service.HomeWorkService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class HomeWorkAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(HomeWorkUiRouter.getInstance());
        Router.getInstance().addService(HomeWorkService.class.getSimpleName(),
                new HomeWorkServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(HomeWorkUiRouter.getInstance());
        Router.getInstance().removeService(HomeWorkService.class.getSimpleName());
    }
}
