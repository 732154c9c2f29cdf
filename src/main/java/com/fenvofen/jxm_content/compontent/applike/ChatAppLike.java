/*
 * Lifecycle hook for the chat component. onCreate initializes the ZXing display, DemoHelper and
 * the Huawei push agent with the application context, then registers this module's UI router and
 * its ChatService implementation. onStop removes both registrations.
 */
package com.fenvofen.jxm_content.compontent.applike;

import com.fenvofen.base.BaseApplication;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.jxm_content.chat.utils.HMSPushHelper;
import com.fenvofen.jxm_content.compontent.compouirouter.ChatUiRouter;
import com.fenvofen.jxm_content.compontent.serviceimpl.ChatServiceImpl;
import com.fenvofen.service.ChatService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class ChatAppLike implements IApplicationLike {

    @Override
    public void onCreate() {
        ZXingLibrary.initDisplayOpinion(BaseApplication
                .getIns().getApplicationContext());

        DemoHelper.getInstance().init(BaseApplication.getIns().getApplicationContext());

        // 华为推送相关
        HMSPushHelper.getInstance().initHMSAgent(BaseApplication.getIns());

        UIRouter.getInstance().registerUI(ChatUiRouter.getInstance());

        // The service is keyed by ChatService's simple class name, and onStop removes it by the
        // same key, so the two calls must stay in step.
        Router.getInstance().addService(ChatService.class.getSimpleName(),
                new ChatServiceImpl());
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(ChatUiRouter.getInstance());
        Router.getInstance().removeService(ChatService.class.getSimpleName());
    }
}
