/*
 * Generic MVPViews whose showSuccess receives the loaded data as type T.
 */
package com.fenvofen.mall.ebussness.ui.iview;

public interface IGenertorView<T> extends MVPViews {
    void showSuccess(T data);
}
