package com.fenvofen.jxm_content.compontent.serviceimpl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.jxm_content.chat.ConversationListFragment;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.mall.easemob.ui.FlContactListFragmentCopy;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天组件对外的服务：环信登录/退出、会话列表和通讯录两个页签、未读数
 */
public class ChatServiceImpl implements com.fenvofen.service.ChatService {

    @Override
    public void checkEmLogin(String username, final LoginResult callback) {
        if (DemoHelper.getInstance().isLoggedIn() && username.equals(EMClient.getInstance().getCurrentUser())) {
            callback.loginSuccess();
            return;
        }
        EMClient.getInstance().login(username, "YOUR_EM_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                // 登录后同步这个账号的好友备注名
                RemarkNameHelpImpl.getInstance().updateRemarkNameByService(BaseApplication.getIns());
                callback.loginSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.loginFail(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public Fragment getChatListFragment() {
        return new ConversationListFragment();
    }

    @Override
    public Fragment getContactFragment() {
        return new FlContactListFragmentCopy();
    }

    @Override
    public int getUnreadMsg() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    @Override
    public void resetNotify() {
        DemoHelper.getInstance().getNotifier().reset();
    }

    @Override
    public void clearContactCache() {
        // 换账号登录：清掉上个账号的好友备注名
        BaseApplication.getIns().getSharedPreferences("EM_SP_REMARK_NAME", Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public void emLoginOut(String EmId) {
        DemoHelper.getInstance().logout(true, null);
    }
}
