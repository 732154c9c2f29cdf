/*
 * Adds and removes this module's entry points in the component framework. onCreate adds the shared
 * UI router and a new service object under the key given by PCenterService's simple name. onStop
 * removes both, using the same singleton and the same key.
 */
package com.fenvofen.jxm_pcenter.compontent.applike;

import com.fenvofen.jxm_pcenter.compontent.compouirouter.PCenterUiRouter;
import com.fenvofen.jxm_pcenter.compontent.serviceimpl.PCenterServiceImpl;
import com.fenvofen.service.PCenterService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class PCenterAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        //注册UI路由
        UIRouter.getInstance().registerUI(PCenterUiRouter.getInstance());
        //注册 Api
        Router.getInstance().addService(PCenterService.class.getSimpleName(), new PCenterServiceImpl());
    }

    @Override
    public void onStop() {
        //取消注册UI路由
        UIRouter.getInstance().unregisterUI(PCenterUiRouter.getInstance());
        //取消注册 Api
        Router.getInstance().removeService(PCenterService.class.getSimpleName());

    }

}
