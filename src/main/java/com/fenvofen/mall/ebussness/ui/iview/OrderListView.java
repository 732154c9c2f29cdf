/*
 * MVPViews callback receiving the order list; OrderListFragment implements it.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.EOrderInfoDTO;

import java.util.List;

public interface OrderListView extends MVPViews {
    void showSussess(List<EOrderInfoDTO> orders);
}
