package com.fenvofen.managerstudent.view;

/**
 * 管控页底部菜单中的一项。
 */
public class MenuItem extends com.fenvofen.widget.bottommenu.MenuItem {
}
