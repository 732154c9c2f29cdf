/*
 * Hosts the goods category screen: it sets the layout and title bar, adds a search button on the
 * right, and then places a GoodsTypeFragment in the content container.
 */
package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.view.activity.EbusssSearchActy;

public class MallMainActy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_for_fragment);
        int launcherMetaData = WindowsUtil.getInstance().getLauncherMetaData(this);
        // When the launcher meta-data value is 1, the title is shown without a back button; any
        // other value gets the normal title.
        if(launcherMetaData != 1){
            WindowsUtil.initDisplayTitle(this, R.string.goods);
        }else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.goods);
        }
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.search_doc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EbusssSearchActy.class);
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace runs on every onCreate, so a recreated activity puts a fresh fragment in place
        // of any restored one.
        ft.replace(R.id.content, new GoodsTypeFragment()).commit();
    }
}
