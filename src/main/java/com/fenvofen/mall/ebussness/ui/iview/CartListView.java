/*
 * MVPViews callback that receives the whole ECartReponse on success.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.ECartReponse;

public interface CartListView extends MVPViews {
    void showSussess(ECartReponse response);

}
