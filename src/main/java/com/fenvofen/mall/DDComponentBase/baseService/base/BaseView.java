/*
 * View contract for reporting loading, failure and success states, each with a text.
 */
package com.fenvofen.mall.DDComponentBase.baseService.base;

public interface BaseView {

    void showLoading(String title);

    void showLoadFail(String errorMsg);

    void showLoadSuccess(String msg);

}
