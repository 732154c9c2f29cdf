/*
 * Hosts the order list: it styles the title bar, sets the orders title and places an
 * OrderListFragment in the content container.
 */
package com.fenvofen.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.ui.OrderListFragment;

public class OrdersInfoActy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_dir);
        initTitle();
        // Overrides the placeholder text set in initTitle, so this call must come after it.
        getTitleBar().setTitleText(R.string.my_orders);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content, new OrderListFragment()).commit();
    }
    /**
     * Sets the background, the back logo and centred gravity; its title text is only a default,
     * replaced in onCreate.
     */
    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("抵用劵说明");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER,
                Gravity.CENTER);
    }
}
