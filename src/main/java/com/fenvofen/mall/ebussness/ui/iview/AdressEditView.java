/*
 * Shows an address list and reports deleting and setting a default address separately, each with
 * its own progress show, progress hide, success and error callback.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;

import java.util.List;

public interface AdressEditView extends AnchViews {
    void showAdresses(List<AdressEntity> adresses);

    void showDelelteSucess();

    void showSetDefultSucess();

    void showDeleteProgress();

    void showSetDefultProgress();

    void hiddenSetDefultProgress();
    void hiddenDeleteProgress();

    void showSetDefultError(String errorMsg);

    void showDeleteError(String errorMsg);
}
