/*
 * Singleton that saves a username and password as a LoginInfo object in an ACache store named
 * logincache, keyed by class name. The cache is opened from the application context at
 * construction, or on the first save if that did not happen. get returns null while no cache is
 * open.
 */
package com.fenvofen.account.login;

import android.content.Context;

import com.fenvofen.account.model.LoginInfo;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.component.utils.ACache;

public class LoginCache {

    private static final String fileName = "logincache";

    public LoginCache() {
        if (BaseApplication.getIns() != null) {
            mAcache = ACache.get(mContext, fileName);
        }

    }
    private static LoginCache  instance = null;

    private ACache mAcache = null;
    /**
     * Field initializers run before the constructor body, so mContext is already set when the
     * constructor uses it; BaseApplication must already be initialised when the first instance is
     * created.
     */
    private Context mContext = BaseApplication.getIns().getApplicationContext();

    public static LoginCache getInstance() {

        if (instance == null) {

            synchronized (LoginCache.class) {

                if (instance == null) {
                    instance = new LoginCache();
                }

            }
        }
        return instance;
    }


    public void save(String username, String password) {
        if (mAcache != null) {
            mAcache.put(this.getClass().getSimpleName(), new LoginInfo(username, password));
        }else{
                if(BaseApplication.getIns().getApplicationContext()!=null){
                    mAcache = ACache.get(mContext, fileName);
                    mAcache.put(this.getClass().getName(), new LoginInfo(username, password));
                }

        }

    }

    public LoginInfo get() {
        LoginInfo getBean = null;
        if (mAcache != null) {
            getBean = (LoginInfo) mAcache.getAsObject(this.getClass().getSimpleName());
        }

        return getBean;
    }


}
