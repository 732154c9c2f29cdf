/*
 * Registers the booklet component with the component framework when it is created and removes it
 * when stopped. onCreate adds the shared BookletUiRouter to the UI router and a BookletServiceImpl
 * under the BookletService simple name. onStop undoes both.
 */
package com.fenvofen.errorbook.compontent.applike;

import com.fenvofen.errorbook.compontent.compouirouter.BookletUiRouter;
import com.fenvofen.errorbook.compontent.serviceimpl.BookletServiceImpl;
import com.fenvofen.service.BookletService;
import com.fenvofen.service.VoteService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class BookletAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(BookletUiRouter.getInstance());
        Router.getInstance().addService(BookletService.class.getSimpleName(), new BookletServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(BookletUiRouter.getInstance());
        // Removal uses the same simple-name key that onCreate registered the service under.
        Router.getInstance().removeService(BookletService.class.getSimpleName());
    }
}
