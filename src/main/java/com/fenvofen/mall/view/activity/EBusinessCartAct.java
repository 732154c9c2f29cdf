/*
 * Shows the shopping-cart screen: it sets the same layout EBusinessComment uses, titles the window
 * with the carts string and places a cart list fragment in the content container.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.ui.CartListFragment;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class EBusinessCartAct extends BaseActivity {

    private static final String TAG = "EBusinessCartAct";

    private static final String FAG_TAG = "cart";

    private CartListFragment cartListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ebusiniesscomemnt);
        WindowsUtil.initDisplayDefaultTitle(EBusinessCartAct.this, R.string.carts);
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under the "cart" tag, so that instance is reused instead of building a second one.
        if (getSupportFragmentManager().findFragmentByTag(FAG_TAG) != null)
            cartListFragment = (CartListFragment) getSupportFragmentManager().findFragmentByTag(FAG_TAG);
        else
            cartListFragment = CartListFragment.getInstance();

        // Registering under the same tag is what lets the lookup above find this fragment next
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, cartListFragment, FAG_TAG).commit();

    }
}
