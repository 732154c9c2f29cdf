/*
 * Address-add callback: an abstract showSussess receives the AdressEntity, and the other hooks
 * default to empty.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.AdressEntity;

public abstract class AddressAddView extends AMVPSView  {

    public abstract void showSussess(AdressEntity adressEntity);

}
