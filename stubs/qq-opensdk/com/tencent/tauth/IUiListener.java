// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this project's callers: result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
