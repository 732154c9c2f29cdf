/*
 * Contract for views that show loading, failure and success states with a text.
 */
package com.fenvofen.base;

public interface BaseView {
    void showLoading(String title);

    void showLoadFail(String message);

    void showLoadSuccess(String msg);
}
