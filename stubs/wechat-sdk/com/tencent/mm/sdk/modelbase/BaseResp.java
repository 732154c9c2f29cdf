// Stand-in for the old WeChat SDK, sign-in and share part (com.tencent.mm.sdk), written from this project's callers: base of responses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
