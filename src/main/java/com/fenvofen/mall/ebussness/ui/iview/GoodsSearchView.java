/*
 * Search results arrive through two callbacks, one for a refresh and one for loading more, both as
 * GoodsAllEntitys.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.jxm_pcenter.AnchViews;
import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;

public interface GoodsSearchView extends AnchViews {
    void showRefreshGoodsList(GoodsAllEntitys response);

    void showMoreGoodsList(GoodsAllEntitys response);
}
