package com.fenvofen.managerstudent.view;

/**
 * 管控页的底部菜单。
 */
public class BottomMenuFragment extends com.fenvofen.widget.bottommenu.BottomMenuFragment {
}
