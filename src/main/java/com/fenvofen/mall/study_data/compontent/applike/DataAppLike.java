/*
 * Registers this module's screen router and data service with the component framework when the
 * module starts, and removes both when it stops.
 */
package com.fenvofen.mall.study_data.compontent.applike;

import com.fenvofen.mall.study_data.compontent.compouirouter.DataUiRouter;
import com.fenvofen.mall.study_data.compontent.serviceimpl.DataServiceImpl;
import com.fenvofen.service.DataService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class DataAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        //注册Ui组件
        UIRouter.getInstance().registerUI(DataUiRouter.getInstance());
        //注册Service
        Router.getInstance().addService(DataService.class.getSimpleName(), new DataServiceImpl());
    }

    @Override
    public void onStop() {
        // Uses the same singleton router and the same simple-name key as onCreate, so each
        // registration made there is undone here.
        UIRouter.getInstance().unregisterUI(DataUiRouter.getInstance());
        Router.getInstance().removeService(DataService.class.getSimpleName());
    }
}
