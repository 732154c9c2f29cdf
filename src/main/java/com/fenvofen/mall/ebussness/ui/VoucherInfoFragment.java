/*
 * Reuses ExprenceIntroFragment, supplying only the conuponintro layout through getLayoutView.
 */
package com.fenvofen.mall.ebussness.ui;

import com.fenvofen.mall.R;

public class VoucherInfoFragment extends ExprenceIntroFragment {
    @Override
    public int getLayoutView() {
        return R.layout.conuponintro;
    }
}
