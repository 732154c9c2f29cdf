/*
 * Lifecycle hook that wires the home module into the routing framework: onCreate registers the
 * home UI router and publishes a HomeServiceImpl, and onStop undoes both.
 */
package com.fenvofen.jxm_home.compontent.applike;

import com.fenvofen.jxm_home.compontent.compouirouter.HomeUiRouter;
import com.fenvofen.jxm_home.compontent.serviceimpl.HomeServiceImpl;
import com.fenvofen.service.HomeService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class HomeAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(HomeUiRouter.getInstance()); //注册UIRouter
        // The service key is the interface's simple name, and removeService in onStop must use
        // that same key.
        Router.getInstance().addService(HomeService.class.getSimpleName(), new HomeServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(HomeUiRouter.getInstance());
        Router.getInstance().removeService(HomeService.class.getSimpleName());
    }
}
