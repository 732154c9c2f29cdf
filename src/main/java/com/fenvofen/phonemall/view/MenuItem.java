package com.fenvofen.phonemall.view;

/**
 * 底部菜单的一项，即共用的 widget.bottommenu.MenuItem。
 */
public class MenuItem extends com.fenvofen.widget.bottommenu.MenuItem {
}
