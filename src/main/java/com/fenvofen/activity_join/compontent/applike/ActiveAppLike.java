/*
 * Registers the activity module with the component framework. onCreate adds the module's URI
 * router to the shared UIRouter and binds an ActiveServiceImpl under the ActiveService simple
 * class name. onStop undoes both using the same singleton and the same key, so registration and
 * removal stay paired.
 */
package com.fenvofen.activity_join.compontent.applike;

import com.fenvofen.activity_join.compontent.compouirouter.ActiveUiRouter;
import com.fenvofen.activity_join.compontent.serviceimpl.ActiveServiceImpl;
import com.fenvofen.service.ActiveService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class ActiveAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(ActiveUiRouter.getInstance());
        Router.getInstance().addService(ActiveService.class.getSimpleName(),new ActiveServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(ActiveUiRouter.getInstance());
        Router.getInstance().removeService(ActiveService.class.getSimpleName());
    }
}
