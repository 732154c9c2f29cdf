/*
 * Hooks this module into the component framework: onCreate registers the module's UI router and a
 * ManagerStudentService implementation, and onStop undoes both, so the module's pages and service
 * can be reached only between those two calls.
 */
package com.fenvofen.managerstudent.compontent.applike;

import com.fenvofen.managerstudent.compontent.compouirouter.ManagerStuUiRouter;
import com.fenvofen.managerstudent.compontent.serviceimpl.ManagerStuServiceImpl;
import com.fenvofen.service.ManagerStudentService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class ManagerstudentAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
        UIRouter.getInstance().registerUI(ManagerStuUiRouter.getInstance());
        // The service is keyed by the interface's simple name, and removeService in onStop must
        // use that same key to find it.
        Router.getInstance().addService(ManagerStudentService.class.getSimpleName(), new ManagerStuServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(ManagerStuUiRouter.getInstance());
        Router.getInstance().removeService(ManagerStudentService.class.getSimpleName());

    }
}
