package com.fenvofen.liveclass.view;

/**
 * 底部菜单中的一项：文字、可选的左侧图标。
 */
public class MenuItem {

    public enum MenuItemStyle {
        COMMON
    }

    private String text;
    private int drawable;
    private MenuItemStyle style = MenuItemStyle.COMMON;
    private MenuItemOnClickListener menuItemOnClickListener;

    public MenuItem() {
    }

    public MenuItem(String text, int drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
