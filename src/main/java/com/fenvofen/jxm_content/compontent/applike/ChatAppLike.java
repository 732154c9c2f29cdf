package com.fenvofen.jxm_content.compontent.applike;

import android.text.TextUtils;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.jxm_content.chat.utils.HMSPushHelper;
import com.fenvofen.jxm_content.compontent.compouirouter.ChatUiRouter;
import com.fenvofen.jxm_content.compontent.serviceimpl.ChatServiceImpl;
import com.fenvofen.service.ChatService;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.chat.EMClient;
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

        Router.getInstance().addService(ChatService.class.getSimpleName(),
                new ChatServiceImpl());

        // 已登录的账号还没登环信（首页不单独登录）：用账号 id 登录环信
        String userId = UserUtils.getOwnUserId();
        if (!TextUtils.isEmpty(userId) && !userId.equals(EMClient.getInstance().getCurrentUser())) {
            DemoHelper.getInstance().logout(true, null);
            new ChatServiceImpl().checkEmLogin(userId, new LoginResult() {
                @Override
                public void loginSuccess() {
                }

                @Override
                public void loginFail(String msg) {
                }
            });
        }
    }

    @Override
    public void onStop() {
        UIRouter.getInstance().unregisterUI(ChatUiRouter.getInstance());
        Router.getInstance().removeService(ChatService.class.getSimpleName());
    }
}
