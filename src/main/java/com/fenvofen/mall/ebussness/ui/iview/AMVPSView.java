/*
 * Empty progress and error hooks for MVPViews; subclasses must still supply getContext.
 */
package com.fenvofen.mall.ebussness.ui.iview;

public abstract class AMVPSView implements MVPViews {
    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {

    }
}
