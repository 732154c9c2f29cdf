/*
 * Declares the pause, resume and destroy callbacks that presenters implement.
 */
package com.fenvofen.mall.ebussness.presenter;

public interface IPresenter {

    void onPause();

    void onResume();

    void onDestroy();
}
