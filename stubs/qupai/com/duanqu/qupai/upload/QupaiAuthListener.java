// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: authorisation listener.
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {
    void onAuthError(int errorCode, String message);

    void onAuthComplte(int responseCode, String token);
}
