/*
 * Stores the CollectInfoActy it is constructed with and does nothing else.
 */
package com.fenvofen.mall.ebussness.presenter;

import com.fenvofen.mall.view.activity.CollectInfoActy;

public class CollectInfoPresenter {
    CollectInfoActy mActy;
    public CollectInfoPresenter(CollectInfoActy acty){
        this.mActy = acty;
    }
}
