/*
 * Presenter contract: attachView binds a BaseView, and detachView releases it.
 */
package com.fenvofen.mall.DDComponentBase.baseService.base;

public interface BasePresenter {

    void attachView(BaseView view);

    void detachView();
}
