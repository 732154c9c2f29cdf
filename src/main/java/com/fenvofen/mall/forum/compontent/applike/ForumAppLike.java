/*
 * Hooks the forum module into the component router: onCreate registers its UI router singleton and
 * a HobbiesService implementation keyed by the interface's simple name, and onStop removes both
 * with the same instance and key, so the two must stay paired.
 */
package com.fenvofen.mall.forum.compontent.applike;

import com.fenvofen.mall.forum.compontent.compouirouter.ForumUiRouter;
import com.fenvofen.mall.forum.compontent.serviceimpl.ForumServiceImpl;
import com.fenvofen.service.HobbiesService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class ForumAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(ForumUiRouter.getInstance());
        Router.getInstance().addService(HobbiesService.class.getSimpleName(),new ForumServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(ForumUiRouter.getInstance());
        Router.getInstance().removeService(HobbiesService.class.getSimpleName());

    }

}
