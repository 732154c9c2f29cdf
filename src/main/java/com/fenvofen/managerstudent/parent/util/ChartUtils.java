/*
 * Static helpers that set up an MPAndroidChart BarChart or PieChart and load it with values and
 * colors in a fixed order. Each call turns off the description text, the legend and touch, builds
 * the entries and the data set, assigns the data and invalidates the chart so it redraws. The bar
 * chart's y-axis top comes from mMax, which setMaxScore changes for all later bar calls. The pie
 * helpers differ in hole size, number of values, colors and whether they animate.
 */
package com.fenvofen.managerstudent.parent.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 形状工具类
 */

public class ChartUtils {

    /**
     * Top of the bar chart's left y-axis. It is static, so one setMaxScore call affects every
     * later setBarChartValues call but not charts already drawn.
     */
    private static float mMax = 100;

    /**
     * 禁止外部实例化
     */
    private ChartUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void setMaxScore(float maxScore) {
        mMax = maxScore;
    }

    /**
     * Draws three bars at x = 1, 2 and 3 holding a, b and c. Each bar is its own data set, so each
     * one can take its own color.
     */
    public static void setBarChartValues(final BarChart mBarChart, double a, double b, double c) {

        // Any value below 0 or above 150 makes the method return at once and leaves the chart as
        // it was. This 150 limit is fixed and does not follow mMax.
        if (a < 0 || a > 150 || b < 0 || b > 150 || c < 0 || c > 150) {
            return;
        }

        float mLow = (float) a;
        float mHigh = (float) b;
        float mMid = (float) c;

        ArrayList<BarEntry> mEntrie1 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie2 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie3 = new ArrayList<>();


        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部
        xAxis.setDrawGridLines(false);//不显示网格线
        YAxis yAxis = mBarChart.getAxisLeft();
        yAxis.setStartAtZero(true);
        mBarChart.getAxisRight().setEnabled(false);//隐藏右侧y轴
        yAxis.setDrawGridLines(false);//不显示网格线
        xAxis.setAvoidFirstLastClipping(false);
        mBarChart.setTouchEnabled(false);
        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        // Asks for six y labels without forcing the count, so the library may choose nearby round
        // steps. The axis top is pinned to mMax, which is 100 unless changed.
        yAxis.setLabelCount(6, false);
        yAxis.setAxisMaximum(mMax);
        xAxis.setLabelCount(3);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1);

        // Bar order is a at x = 1, b at x = 2, then c at x = 3, so the middle bar is the "high"
        // value.
        mEntrie1.add(new BarEntry(1, mLow));
        mEntrie2.add(new BarEntry(2, mHigh));
        mEntrie3.add(new BarEntry(3, mMid));

        BarDataSet dataset = new BarDataSet(mEntrie1, "");
        BarDataSet dataset2 = new BarDataSet(mEntrie2, "");
        BarDataSet dataset3 = new BarDataSet(mEntrie3, "");
        dataset.setColor(Color.parseColor("#1981B3"));
        dataset2.setColor(Color.parseColor("#FFD972"));
        dataset3.setColor(Color.parseColor("#64D9B9"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataset);
        dataSets.add(dataset2);
        dataSets.add(dataset3);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // Width is in x units. Bars sit one unit apart, so a width of 0.65 leaves a 0.35 gap
        // between neighbours.
        data.setBarWidth(0.65f);

        mBarChart.setData(data);
        mBarChart.invalidate();

    }

    /**
     * Draws a four-slice ring from a, b, c and d in that order. Each slice's angle is its share of
     * the sum; for example, 1, 1, 2 and 0 give 90°, 90°, 180° and an empty slice.
     */
    public static void setPeiValues(final PieChart pieChart, double a, double b, double c, double d) {

        // The hole radius is set to 60 twice, so it stays 60 and the chart is a ring. Setting the
        // transparent circle to 0 removes the translucent band around the hole.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(60f);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        //设置是否显示数据实体(百分比，true:以下属性才有意义)
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);
        //设置比例图的显示选项，支持的属性有setHorizontalAlignment()、setVerticalAlignment()、setOrientation()、setDrawInside()、setTextSize()、setTextColor()、setWordWrapEnabled()
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        ArrayList<PieEntry> yValues = new ArrayList<>();

        // The second argument is attached as an entry data tag from 0 to 3, not as a label.
        yValues.add(new PieEntry((float) a, 0));
        yValues.add(new PieEntry((float) b, 1));
        yValues.add(new PieEntry((float) c, 2));
        yValues.add(new PieEntry((float) d, 3));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f);
        // Colors are matched to slices by position: the first color goes to a and the fourth goes
        // to d.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#EF8C15"));
        colors.add(Color.parseColor("#F3A43E"));
        colors.add(Color.parseColor("#F6BB69"));
        colors.add(Color.parseColor("#FAD299"));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        // Slice values are not drawn, so the percent setting above shows nothing while this stays
        // off.
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Runs the same steps with the same colors as the four-value setPeiValues. An edit to one of
     * them does not reach the other.
     */
    public static void setOwnPeiValues(final PieChart pieChart, double a, double b, double c, double d) {

        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(60f);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        //设置是否显示数据实体(百分比，true:以下属性才有意义)
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);
        //设置比例图的显示选项，支持的属性有setHorizontalAlignment()、setVerticalAlignment()、setOrientation()、setDrawInside()、setTextSize()、setTextColor()、setWordWrapEnabled()
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        ArrayList<PieEntry> yValues = new ArrayList<>();

        yValues.add(new PieEntry((float) a, 0));
        yValues.add(new PieEntry((float) b, 1));
        yValues.add(new PieEntry((float) c, 2));
        yValues.add(new PieEntry((float) d, 3));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#EF8C15"));
        colors.add(Color.parseColor("#F3A43E"));
        colors.add(Color.parseColor("#F6BB69"));
        colors.add(Color.parseColor("#FAD299"));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    public static void setPeiValues(final PieChart pieChart, double pass, double noPass, double good) {

        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        // This setHoleRadius(0) overrides the 60 set two lines above, so the chart is a full pie
        // with no hole.
        pieChart.setHoleRadius(0f);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        //设置是否显示数据实体(百分比，true:以下属性才有意义)
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);

        //设置比例图的显示选项，支持的属性有setHorizontalAlignment()、setVerticalAlignment()、setOrientation()、setDrawInside()、setTextSize()、setTextColor()、setWordWrapEnabled()
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        ArrayList<PieEntry> yValues = new ArrayList<>();

        yValues.add(new PieEntry((float) pass, 0));
        yValues.add(new PieEntry((float) noPass, 1));
        yValues.add(new PieEntry((float) good, 2));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors go by position: the first to pass, the second to noPass, the third to good. The
        // same three colors fill the bars in setBarChartValues, but in a different order.
        colors.add(Color.parseColor("#64D9B9"));
        colors.add(Color.parseColor("#1981B3"));
        colors.add(Color.parseColor("#FFD972"));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Draws a full pie with one slice per list element, in list order. A null list throws
     * NullPointerException at the loop.
     */
    public static void setOwnPeiValues(final PieChart pieChart, List < Integer > floats) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(0);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        //设置是否显示数据实体(百分比，true:以下属性才有意义)
        pieChart.setUsePercentValues(true);
        pieChart.setNoDataText("暂无数据");
        pieChart.setTouchEnabled(false);

        //设置比例图的显示选项，支持的属性有setHorizontalAlignment()、setVerticalAlignment()、setOrientation()、setDrawInside()、setTextSize()、setTextColor()、setWordWrapEnabled()
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        ArrayList<PieEntry> yValues = new ArrayList<>();

        for (Integer aFloat : floats) {
            // Each Integer is unboxed and widened to float, so a null element throws
            // NullPointerException.
            yValues.add(new PieEntry(aFloat, 0));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        int pass = Color.parseColor("#64D9B9");
        int noPass = Color.parseColor("#1981B3");
        int good = Color.parseColor("#FFD972");
        colors.add(pass);
        colors.add(noPass);
        // The data set picks colors by index modulo the list size. With more than three slices the
        // colors repeat, so the fourth slice gets the pass color again.
        colors.add(good);

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        // Animates both axes for 1000 ms each. The other helpers in this class draw at once
        // without animation.
        pieChart.animateXY(1000, 1000);
        pieChart.invalidate();
    }
}
