package com.fenvofen.phonemall.view;

import android.view.View;

/**
 * 点击底部菜单的一项：先关闭菜单，再回调 onClickMenuItem。
 */
public abstract class MenuItemOnClickListener extends com.fenvofen.widget.bottommenu.MenuItemOnClickListener {

    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        super(bottomMenuFragment, menuItem);
    }

    @Override
    public void onClickMenuItem(View v, com.fenvofen.widget.bottommenu.MenuItem menuItem) {
        onClickMenuItem(v, (MenuItem) menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
