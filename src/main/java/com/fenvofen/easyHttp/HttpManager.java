package com.fenvofen.easyHttp;

import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.FLApiResult;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * EasyHttp 请求，响应按本接口的信封 FLApiResult 解析：
 * 回调或 Observable 得到 message；code 不是 200 时报 ApiException(code, errorMessage)
 */
public class HttpManager {

    public static GetRequest get(String url) {
        return new GetRequest(url) {
            @Override
            public <T> Disposable execute(CallBack<T> callBack) {
                return super.execute(new CallBackProxy<FLApiResult<T>, T>(callBack) {
                });
            }

            @Override
            public <T> Observable<T> execute(Type type) {
                return super.execute(new CallClazzProxy<FLApiResult<T>, T>(type) {
                });
            }
        };
    }

    public static PostRequest post(String url) {
        return new PostRequest(url) {
            @Override
            public <T> Disposable execute(CallBack<T> callBack) {
                return super.execute(new CallBackProxy<FLApiResult<T>, T>(callBack) {
                });
            }

            @Override
            public <T> Observable<T> execute(Type type) {
                return super.execute(new CallClazzProxy<FLApiResult<T>, T>(type) {
                });
            }
        };
    }
}
