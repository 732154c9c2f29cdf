package com.fenvofen.mall.developmentclass.ui;

/**
 * 选课页选择班级的底部菜单。
 */
public class BottomMenuFragment extends com.fenvofen.widget.bottommenu.BottomMenuFragment {
}
