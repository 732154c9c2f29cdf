package com.fenvofen.widget.drawing;

/**
 * Drawing modes. Reordering the constants changes their ordinal values.
 */
public enum DrawType {
    NORMAL, //正常图层模式
    DRAW,   // 画笔绘制
    TEXT,   // 文本绘制
    MOSAIC; // 马赛克
}
