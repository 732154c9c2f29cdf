package com.fenvofen.mall.utils.view;

/**
 * ImageLoader 显示方式：把图片画成圆形
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
