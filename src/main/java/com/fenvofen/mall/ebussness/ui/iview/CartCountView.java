/*
 * Callback delivering an ECartCount; progress and error hooks default to empty.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.ECartCount;

public abstract class CartCountView extends AMVPSView {

    public abstract void showSussess(ECartCount cartCount);
}
