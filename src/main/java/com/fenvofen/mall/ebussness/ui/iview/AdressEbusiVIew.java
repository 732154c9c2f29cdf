/*
 * MVPViews callback delivering the list of AdressEntity addresses to show.
 */
package com.fenvofen.mall.ebussness.ui.iview;

import com.fenvofen.mall.ebussness.model.entity.AdressEntity;

import java.util.List;

public interface AdressEbusiVIew extends MVPViews {
    void showAdresses(List<AdressEntity> adresses);
}
