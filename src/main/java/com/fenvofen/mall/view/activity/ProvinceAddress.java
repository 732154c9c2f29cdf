/*
 * An activity that only fills its content with the province_area layout, through the base class's
 * fragment content setter, and adds no logic of its own.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class ProvinceAddress extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.province_area);
    }
}
