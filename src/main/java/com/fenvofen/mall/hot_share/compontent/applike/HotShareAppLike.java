/*
 * Hooks this module into the component framework. On create it registers its UI router and
 * publishes a HotShareServiceImpl, and on stop it removes both.
 */
package com.fenvofen.mall.hot_share.compontent.applike;

import com.fenvofen.mall.hot_share.compontent.compouirouter.HotShareUiRouter;
import com.fenvofen.mall.hot_share.compontent.serviceimpl.HotShareServiceImpl;
import com.fenvofen.service.HotShareService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class HotShareAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(HotShareUiRouter.getInstance());
        // The service is keyed by the interface's simple name, so lookups must use that same
        // string to find it.
        Router.getInstance().addService(HotShareService.class.getSimpleName(), new HotShareServiceImpl());

    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(HotShareUiRouter.getInstance());
        // Removal uses the same simple-name key, so stopping undoes exactly the registration made
        // in onCreate.
        Router.getInstance().removeService(HotShareService.class.getSimpleName());
    }
}
