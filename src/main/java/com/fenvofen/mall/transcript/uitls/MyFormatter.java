package com.fenvofen.mall.transcript.uitls;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 柱状图 X 轴文字：第 n 根柱子（x = 1, 2, 3...）显示 setXValues 设下的第 n 个文字。
 */
public class MyFormatter implements IAxisValueFormatter {
    private static String[] mValues = new String[0];

    public static void setXValues(String[] values) {
        mValues = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = Math.round(value) - 1;
        return i >= 0 && i < mValues.length ? mValues[i] : "";
    }
}
