package com.fenvofen.mall.developmentclass.view;

/**
 * 选课页底部菜单中的一项。
 */
public class MenuItem extends com.fenvofen.widget.bottommenu.MenuItem {
}
