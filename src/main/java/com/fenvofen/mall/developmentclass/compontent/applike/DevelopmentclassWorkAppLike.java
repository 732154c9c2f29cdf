/*
 * Hooks this module into the component framework. onCreate registers the module's URI router
 * singleton with UIRouter and a DevelopmentclasskService implementation with Router, keyed by the
 * interface's simple name. onStop undoes both registrations in the same way, so other modules can
 * reach these screens and fragments only between the two calls.
 */
package com.fenvofen.mall.developmentclass.compontent.applike;

import com.fenvofen.mall.developmentclass.compontent.compouirouter.DevelopmentclassWorkUiRouter;
import com.fenvofen.mall.developmentclass.compontent.serviceimpl.DevelopmentclassWorkServiceImpl;
import com.fenvofen.service.DevelopmentclasskService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class DevelopmentclassWorkAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        //注册UI跳转服务
        UIRouter.getInstance().registerUI(DevelopmentclassWorkUiRouter.getInstance());
        //注册非UI跳转服务
        Router.getInstance().addService(DevelopmentclasskService.class.getSimpleName(),new DevelopmentclassWorkServiceImpl());

    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(DevelopmentclassWorkUiRouter.getInstance());
        // The key has to be the same simple-name string that onCreate passed to addService, or the
        // service stays registered.
        Router.getInstance().removeService(DevelopmentclasskService.class.getSimpleName());
    }
}
