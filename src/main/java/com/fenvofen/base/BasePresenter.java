/*
 * Contract for presenters that attach to a BaseView and later detach from it.
 */
package com.fenvofen.base;

public interface BasePresenter {
    void attachView(BaseView view);

    void detachView();
}
