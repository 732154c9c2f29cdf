package com.fenvofen.phonemall.view;

/**
 * 从底部弹出的菜单（售后类型、机型），即共用的 widget.bottommenu.BottomMenuFragment。
 */
public class BottomMenuFragment extends com.fenvofen.widget.bottommenu.BottomMenuFragment {
}
