/*
 * MVPViews callback that receives the goods list as one GoodsAllEntitys.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.GoodsAllEntitys;

public interface GoodsListView extends MVPViews {

    void showGoodsList(GoodsAllEntitys response);


}
