// Stand-in for the WeChat open SDK, pay part (com.tencent.mm.opensdk), written from this project's callers: base of responses.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
