package com.fenvofen.mall.transcript.uitls;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 柱状图 X 轴文字：x 处的柱子显示 setXValues 设下的第 x % n 个文字（n 个文字，x = 1..n）；
 * ChartUtils 把 最低、最高、平均 画在 x = 1, 2, 3，调用方的 {"平均分", "最低分", "最高分"} 便各在其柱下。
 */
public class MyFormatter implements IAxisValueFormatter {
    private static String[] mValues = new String[0];

    public static void setXValues(String[] values) {
        mValues = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int x = Math.round(value);
        return x >= 1 && x <= mValues.length ? mValues[x % mValues.length] : "";
    }
}
