/*
 * MVPViews callback that receives one EGoodsDTO for the detail display.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;

public interface GoodsDetailView extends MVPViews {
    void showGoodsDetail(EGoodsDTO goodsDTO);
}
