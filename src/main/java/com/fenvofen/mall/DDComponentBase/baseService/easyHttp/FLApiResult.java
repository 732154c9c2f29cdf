/*
 * Adapts the server's reply shape to EasyHttp's ApiResult: the payload is read from message, the
 * error text from errorMessage, and success is decided by the code.
 */
package com.fenvofen.mall.DDComponentBase.baseService.easyHttp;

import com.zhouyou.http.model.ApiResult;

public class FLApiResult<T> extends ApiResult<T> {

    private T message;
    private String errorMessage;


    @Override
    public String getMsg() {
        return errorMessage;
    }

    @Override
    public T getData() {
        return message;
    }

    @Override
    public boolean isOk(){
        // Only an exact 200 counts as success; any other code, including other 2xx codes, is
        // treated as failure.
        return super.getCode() == 200;
    }
    @Override
    public String toString() {
        return "FLApiResult{" +
                "code=" + super.getCode() +
                "message=" + message +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
