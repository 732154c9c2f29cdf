/*
 * Plugs the vote module into the component framework. onCreate registers the vote UI router and
 * publishes a VoteServiceImpl under VoteService's simple name, and onStop undoes both using the
 * same router instance and the same key.
 */
package com.fenvofen.mall.vote.compontent.applike;

import com.fenvofen.mall.vote.compontent.compouirouter.VoteUiRouter;
import com.fenvofen.mall.vote.compontent.serviceimpl.VoteServiceImpl;
import com.fenvofen.service.VoteService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class VoteAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(mNotifyVoteUIRouter);
        Router.getInstance().addService(VoteService.class.getSimpleName(),new VoteServiceImpl());
    }


    @Override
    public void onStop() {
        uiRouter.unregisterUI(mNotifyVoteUIRouter);

        Router.getInstance().removeService(VoteService.class.getSimpleName());

    }

    /**
     * The same singleton that onCreate registers and onStop unregisters, so both calls act on one
     * object.
     */
    VoteUiRouter mNotifyVoteUIRouter = VoteUiRouter.getInstance();
}
