/*
 * Cart-add callback whose showSussess gets the cart list; other hooks default to empty.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;

import java.util.List;

public abstract class CartAddView extends AMVPSView {

    public abstract void showSussess(List<ECartsEntity> cartList);
}
