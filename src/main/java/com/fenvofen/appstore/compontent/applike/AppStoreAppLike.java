/*
 * Hooks the app store module into the component framework: onCreate registers the shared
 * AppStoreUiRouter and publishes a new AppStoreServiceImpl under the AppStoreService simple name,
 * and onStop undoes both.
 */
package com.fenvofen.appstore.compontent.applike;

import com.fenvofen.appstore.compontent.compouirouter.AppStoreUiRouter;
import com.fenvofen.appstore.compontent.serviceimpl.AppStoreServiceImpl;
import com.fenvofen.service.AppStoreService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class AppStoreAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(AppStoreUiRouter.getInstance());
        Router.getInstance().addService(AppStoreService.class.getSimpleName(),new AppStoreServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(AppStoreUiRouter.getInstance());
        // Removal uses the same simple-name key as addService, so the two calls must stay in step
        // or the service would stay registered.
        Router.getInstance().removeService(AppStoreService.class.getSimpleName());
    }
}
