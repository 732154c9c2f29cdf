/*
 * Lazily created singleton that answers login questions through UserUtils and delete-permission
 * questions by comparing ids with the user stored in SPManager. It keeps no state of its own
 * beyond the single instance.
 */
package com.fenvofen.account;

import android.content.Context;

import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;

/**
 * 用户账户相关
 */
@Deprecated
public class AccountCore {

    private static final String TAG = AccountCore.class.getSimpleName();
    private volatile static AccountCore mAccountCore = null;
    /**
     * 单例
     *
     * @param mContext
     * @return
     */
    public static AccountCore getInstance(Context mContext) {
        // The context is ignored, so both overloads return the same instance.
        return getInstance();
    }

    /**
     * 单例
     *
     * @return
     */
    public static AccountCore getInstance() {

        if (mAccountCore == null) {

            // Double-checked locking: the volatile field lets the second null check see a fully
            // built instance.
            synchronized (AccountCore.class) {

                if (mAccountCore == null) {

                    mAccountCore = new AccountCore();
                }
            }
        }

        return mAccountCore;
    }

    /**
     * 是否具备删除的权限
     *
     * @param mToDeleteUserId
     * @return
     */
    public static boolean checkDeleteAuthority(String mToDeleteUserId) {

        // Returns true only when a stored user exists and its id equals the given id; a missing
        // user, null user id or null target gives false.
        if (SPManager.getInstance().getUserInfo() != null) {

            String mUserId = SPManager.getInstance().getUserInfo().getUserId();

            if (mUserId != null ) {

                if (mUserId.equals(mToDeleteUserId)) {

                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 判断是否已经登录
     *
     * @return true 表示已经登录了。false 表示未登录
     */
    public boolean isLogin() {
        return getLogin();
    }

    public boolean getLogin() {
        return UserUtils.isLogin();
    }
}
