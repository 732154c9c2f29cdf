// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: operation result callback.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
