/*
 * Shows a goods list for one category, passed in as a serialized GoodsTypeEntity under the
 * goodtype extra, which the caller must supply. The title bar gets the category name, a back logo
 * and centred text. The content area receives one of three list fragments, chosen by exact match
 * on the category name.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.GoodsTypeEntity;
import com.fenvofen.mall.ebussness.ui.GoodsActyListFragment;
import com.fenvofen.mall.ebussness.ui.GoodsListFragment;
import com.fenvofen.mall.ebussness.ui.GoodsMaxoutListFragment;

public class CategoryListActiy extends BaseActivity {
    private static final String TAG = "CategoryListActiy";
    public static final String GOODTYPE = "goodtype";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_fragment_list);
        GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity) getIntent().getSerializableExtra(GOODTYPE);
        initTitle(goodsTypeEntity);
        FragmentManager fm2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = fm2.beginTransaction();

        // Exact string matches pick the two special listings: the first fixed name gets
        // GoodsActyListFragment and the second gets GoodsMaxoutListFragment. Any other name,
        // including null, falls to the generic GoodsListFragment.
        if ("特惠专区".equals(goodsTypeEntity.name)) {
            fragmentTransaction2.replace(R.id.content, GoodsActyListFragment.getInstance(goodsTypeEntity)).commit();

        } else if ("全积分兑换".equals(goodsTypeEntity.name)) {
            fragmentTransaction2.replace(R.id.content, GoodsMaxoutListFragment.getInstance(goodsTypeEntity)).commit();
        } else {
            fragmentTransaction2.replace(R.id.content, GoodsListFragment.getInstance(goodsTypeEntity)).commit();
        }

    }
    private void initTitle(GoodsTypeEntity goodsTypeEntity) {
        AbTitleBar abTitleBar = getTitleBar();
        // Concatenating with an empty string turns a null name into the text "null".
        getTitleBar().setTitleText("" + goodsTypeEntity.name);
        abTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);

        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
}
