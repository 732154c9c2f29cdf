/*
 * Callbacks a view exposes for showing an error, showing progress and supplying its Context.
 */
package com.fenvofen.jxm_pcenter;

import android.content.Context;

public interface AnchViews {
    void showError(String message);

    void showProgress();

    Context getContext();
}
