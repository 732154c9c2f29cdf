// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: authorisation always completes (there is no Qupai service here; the token is empty).
package com.duanqu.qupai.upload;

import android.content.Context;

public class AuthService {
    private static final AuthService INSTANCE = new AuthService();
    private QupaiAuthListener listener;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, String appKey, String appSecret, String space) {
        if (listener != null) {
            listener.onAuthComplte(200, "");
        }
    }
}
