/*
 * Registers a device alias with JPush through a lazily created singleton. setAlias posts the alias
 * to a Handler, which calls JPushInterface.setAliasAndTags with the application context and no
 * tags. The result callback stores a success flag in FLApplication.dbsp on code 0 and re-posts the
 * same alias after 60 seconds on code 6002. It only logs any other code.
 */
package com.fenvofen.mall.utils.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;

import java.util.Set;

/**
 * 给极光推送设置别名
 */
public class JpushUtils {
    public static final String JPUSH_ALIAS_SUCCESS = "jpush_alias_success";
    private static JpushUtils mInstance;
    private static final String TAG = "JpushUtils";
    private static final int MSG_SET_ALIAS = 1001;

    public static JpushUtils getInstance() {
        // Unsynchronized lazy creation; the no-argument Handler is bound to the looper of the
        // thread that makes this first call.
        if (mInstance == null) {
            mInstance = new JpushUtils();
        }
        return mInstance;
    }

    public void setAlias(String alias) {
        // Null or empty aliases are dropped before reaching JPush.
        if (TextUtils.isEmpty(alias)) {
            if (Constant.DEBUG) {
                android.util.Log.d(this.getClass().getSimpleName(), "===== alias is null: ");
            }
            return;
        }
        // Routing through the handler lets the timeout retry below reuse the same message type.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The alias travels as msg.obj and is cast back to String here.
                    JPushInterface.setAliasAndTags(FLApplication.applicationContext,
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    if (Constant.DEBUG) {
                        Log.i(TAG, logs);
                    }
                    // The flag is set to true here; failure codes leave any earlier value as it
                    // was.
                    FLApplication.dbsp.putBoolean(JPUSH_ALIAS_SUCCESS, true);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (Constant.DEBUG) {
                        Log.i(TAG, logs);
                    }
                    // Re-posts the alias returned by the callback after 60000 ms; repeated
                    // timeouts keep retrying every minute with no limit.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    if (Constant.DEBUG) {
                        Log.e(TAG, logs);
                    }
            }
        }
    };
}
