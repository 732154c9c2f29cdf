/*
 * Plugs the notify component into the component framework: onCreate registers the singleton URI
 * router and publishes a new NotifyServiceImpl, and onStop undoes both.
 */
package com.fenvofen.mall.notify.compontent.applike;

import com.fenvofen.mall.notify.compontent.compouirouter.NotifyUiRouter;
import com.fenvofen.mall.notify.compontent.serviceimpl.NotifyServiceImpl;
import com.fenvofen.service.NotifyService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class NotifyAppLike implements IApplicationLike {

   @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(NotifyUiRouter.getInstance());
        Router.getInstance().addService(NotifyService.class.getSimpleName(),new NotifyServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(NotifyUiRouter.getInstance());
        // The service key must match the one used in onCreate, which is why both sides derive it
        // from NotifyService.class.getSimpleName().
        Router.getInstance().removeService(NotifyService.class.getSimpleName());
    }
}
