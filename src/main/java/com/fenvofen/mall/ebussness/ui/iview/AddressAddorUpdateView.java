/*
 * Keeps add and update apart: each has its own success callback with an AdressEntity, an error
 * message callback, and a show and hide progress pair.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;

public interface AddressAddorUpdateView extends AnchViews {
    void showAddSussess(AdressEntity response);

    void showUpdateSussess(AdressEntity response);

    void showAddError(String errorMsg);

    void showUpdateError(String errorMsg);
    
    void showUpdateProgress();

    void showaddProgress();

    void hiddenUpdateProgress();

    void hiddenAddProgress();
}
