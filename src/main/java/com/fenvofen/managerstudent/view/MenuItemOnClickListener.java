package com.fenvofen.managerstudent.view;

import android.view.View;

/**
 * 点击菜单项：先关闭底部菜单，再回调 onClickMenuItem。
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
