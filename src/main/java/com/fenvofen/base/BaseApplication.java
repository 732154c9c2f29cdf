/*
 * Process-wide setup that runs once when the application starts. attachBaseContext installs
 * MultiDex first. onCreate then stores the instance for static access and configures the shared
 * EasyHttp client with timeouts, retries, a base URL, a response cache, interceptors and a Gson
 * converter. It also registers every LoadSir state page with loading as the default, and finally
 * initialises the data and toast helpers with the Application context. getIns exposes the stored
 * instance to code that has no Context of its own.
 */
package com.fenvofen.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.fenvofen.callback.CustomCallback;
import com.fenvofen.callback.EmptyAppStoreCallback;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.EmptyCallback1;
import com.fenvofen.callback.EmptyCallback2;
import com.fenvofen.callback.EmptyCallback3;
import com.fenvofen.callback.EmptyCallback4;
import com.fenvofen.callback.EmptyClassCallback;
import com.fenvofen.callback.EmptyCustomCallback;
import com.fenvofen.callback.EmptyDiscussCallback;
import com.fenvofen.callback.EmptyDiscussGrayCallback;
import com.fenvofen.callback.EmptyEndClassCallback;
import com.fenvofen.callback.EmptyGiftCallback;
import com.fenvofen.callback.EmptyGiftReceiverCallback;
import com.fenvofen.callback.EmptyHWChildCallback;
import com.fenvofen.callback.EmptyHasBackedCallback;
import com.fenvofen.callback.EmptyHomeworkReadCallback;
import com.fenvofen.callback.EmptyHomeworkUnreadCallback;
import com.fenvofen.callback.EmptySigningClassCallback;
import com.fenvofen.callback.EmptyStudyingClassCallback;
import com.fenvofen.callback.EmptySuggestCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LiveNoClassEmptyCallback;
import com.fenvofen.callback.LiveNoOwnClassEmptyCallback;
import com.fenvofen.callback.LiveNoReplayEmptyCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.callback.NoBindChildCallback;
import com.fenvofen.callback.TimeoutCallback;
import com.fenvofen.callback.TranscriptEmptyCallback;
import com.fenvofen.callback.TranscriptParentEmptyCallback;
import com.fenvofen.component.utils.AppUtils;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.interceptor.AddCookiesInterceptor;
import com.fenvofen.interceptor.CacheInterceptor;
import com.fenvofen.interceptor.DelayCacheInterceptor;
import com.fenvofen.interceptor.ReceivedCookiesInterceptor;
import com.fenvofen.interceptor.TokenInterceptor;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.widget.toast.DisplayToast;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;

import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApplication extends Application {
    /**
     * These public static final booleans are compile-time constants, so any class reading them
     * inlines the value and must be recompiled if one changes.
     */
    public static final boolean RTC_AUDIO = false;
    /**
     * Mutable shared status that starts at -1; nothing in this class changes it.
     */
    public static int mAppStatus = -1;
    public static final boolean REPLAY_CHAT_FOLLOW_TIME = true;
    public static final boolean REPLAY_QA_FOLLOW_TIME = true;
    /**
     * Set at the start of onCreate, so getIns returns null for any code that runs before that,
     * including attachBaseContext.
     */
    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        /**
         * 获取版本包名
         */
        Logger.i("PackageName:" + AppUtils.getAppInfo(this).getPackageName());
        // EasyHttp.init receives the Application before the getInstance() chain below configures
        // the shared client.
        EasyHttp.init(this);
        Logger.init();
        /**
         * EasyHttp
         */
        String Url = "https://appapi.school.example/api/";
        if (ComConstant.DEBUG) {
        }
        // Timeouts are in milliseconds: 60 * 1000 is 60 seconds for read and write, 30 * 1000 is
        // 30 seconds to connect, and the cache cap 50 * 1024 * 1024 is 52,428,800 bytes.
        // Interceptors are added in the order listed, which is the order in which they see each
        // request, so reordering them changes which one acts first. Debug logging follows
        // ComConstant.DEBUG.
        EasyHttp.getInstance().debug("RxEasyHttp", ComConstant.DEBUG ? true : false)
                .setReadTimeOut(60 * 1000) //false 全局禁止打印Log信息，只显示错误信息
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(30 * 1000)
                .setRetryCount(3)//默认网络不好自动重试3次
                .setRetryDelay(500)//每次延时500ms重试
                .setRetryIncreaseDelay(500)//每次延时叠加500ms
                .setBaseUrl(Url)//全局的，如果不设置，每次请求都要动态的传入
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new DelayCacheInterceptor())
                .addInterceptor(new TokenInterceptor(this))
                .addConverterFactory(GsonConverterFactory.create(new Gson()));
        // Callbacks are registered once for the whole app, and pages later switch state by naming
        // a callback class, so each state a page uses must have its class added here.
        // setDefaultCallback refers to LoadingCallback by class, which is why that callback is
        // also in the added list.
        LoadSir.beginBuilder()
                .addCallback(new LiveNoClassEmptyCallback())
                .addCallback(new LiveNoReplayEmptyCallback())
                .addCallback(new LiveNoOwnClassEmptyCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new EmptyCallback1())
                .addCallback(new EmptyCallback2())
                .addCallback(new EmptyCallback3())
                .addCallback(new EmptyCallback4())
                .addCallback(new EmptyClassCallback())
                .addCallback(new EmptySigningClassCallback())
                .addCallback(new EmptyStudyingClassCallback())
                .addCallback(new EmptyEndClassCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CustomCallback())
                .addCallback(new EmptyHWChildCallback())
                .addCallback(new TranscriptEmptyCallback())
                .addCallback(new EmptyCustomCallback())
                .addCallback(new TranscriptParentEmptyCallback())
                .addCallback(new EmptySuggestCallback())
                .addCallback(new NoBindChildCallback())
                .addCallback(new EmptyHomeworkReadCallback())
                .addCallback(new EmptyHomeworkUnreadCallback())
                .addCallback(new EmptyGiftCallback())
                .addCallback(new EmptyAppStoreCallback())
                .addCallback(new EmptyGiftReceiverCallback())
                .addCallback(new EmptyDiscussCallback())
                .addCallback(new EmptyDiscussGrayCallback())
                .addCallback(new EmptyHasBackedCallback())
                .setDefaultCallback(LoadingCallback.class)//设置默认加载状态页
                .commit();

        // Both helpers get the Application itself, whose lifetime matches the process, rather than
        // an Activity.
        DataResource.init(this);
        DisplayToast.getInstance().init(this);

    }

    /**
     * Gives static access to the running application; see sInstance for when it is still null.
     */
    public static BaseApplication getIns() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate initialises libraries. On platforms with native multidex support the call has
        // no effect.
        MultiDex.install(this);

    }
}
