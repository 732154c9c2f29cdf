/*
 * Base view contract: show and hide progress, show an error message, and supply a Context.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import android.content.Context;

public interface MVPViews {
    void showProgress();

    void hiddenProgress();

    void showError(String errorMsg);

    Context getContext();
}
