/*
 * Component lifecycle hook for the live-class module. onCreate registers the module's URI router
 * and exposes a LiveServiceImpl through the shared Router. onStop removes both again, using the
 * same router singleton and the same service key.
 */
package com.fenvofen.liveclass.compontent.applike;

import com.fenvofen.liveclass.compontent.compouirouter.LiveStuUiRouter;
import com.fenvofen.liveclass.compontent.serviceimpl.LiveServiceImpl;
import com.fenvofen.service.LiveClassService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class LiveAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(LiveStuUiRouter.getInstance());
        // The key is LiveClassService's simple class name, so it has to match the name passed to
        // removeService in onStop.
        Router.getInstance().addService(LiveClassService.class.getSimpleName(),new LiveServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(LiveStuUiRouter.getInstance());
        Router.getInstance().removeService(LiveClassService.class.getSimpleName());
    }
}
