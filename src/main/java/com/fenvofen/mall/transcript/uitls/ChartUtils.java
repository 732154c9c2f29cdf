/*
 * Configures MPAndroidChart charts for score display: one bar chart comparing three values, and
 * pie charts split into three or four parts. The static maximum set by setMaxScore is shared by
 * every later setBarChartValues call and caps its left axis, so it must be set before that call to
 * take effect. Each chart method turns off touch, legend, description and value labels, builds one
 * entry per input with a fixed color, sets the data and calls invalidate so the chart redraws.
 */
package com.fenvofen.mall.transcript.uitls;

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

public class ChartUtils {

    /**
     * Throwing here means the class can only be used through its static methods, even if something
     * reaches the constructor by reflection.
     */
    private ChartUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    //设置BarChart的最高分数
    private  static float mMax = 100f;

    /**
     * Only bar charts set up after this call use the new value, because the value is read while
     * setBarChartValues configures the axis.
     */
    public static void setMaxScore(float score) {
        mMax = score;
    }


    /**
     * Draws three single-entry bars at x = 1, 2, 3 in the order low, high, mid, so the middle bar
     * shows the high value. Each bar is its own data set so that each can get its own color.
     */
    public static void setBarChartValues(BarChart mBarChart, double low, double high, double mid) {

        // Any negative argument returns before the chart is touched, so it keeps whatever data and
        // styling it had before.
        if (low < 0)
            return;

        if (high < 0)
            return;

        if (mid < 0)
            return;

        float mLow = (float)low;
        float mHigh = (float)high;
        float mMid = (float)mid;

        ArrayList<BarEntry> mEntrie1 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie2 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie3 = new ArrayList<>();


        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis yAxis = mBarChart.getAxisLeft();

        // Keeps the axis floor at zero, so bar heights stay comparable to the full score range
        // rather than to the lowest value.
        yAxis.setStartAtZero(true);

        YAxis rightYAxis = mBarChart.getAxisRight();
        rightYAxis.setEnabled(false);

        yAxis.setDrawGridLines(false);

        xAxis.setAvoidFirstLastClipping(false);

        mBarChart.setTouchEnabled(false); // 不能触摸

        // 没有描述信息
        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);

        // 没有图释
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        // Asks for six labels without forcing that count, and fixes the top of the axis at the
        // shared maximum, 100 unless setMaxScore changed it.
        yAxis.setLabelCount(6,false);
        yAxis.setAxisMaximum(mMax);

        // One label slot for each of the three bars.
        xAxis.setLabelCount(3);

        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1);
        MyFormatter formatter = new MyFormatter();
        xAxis.setValueFormatter(formatter);

        // The x values must stay distinct; bars sharing an x value would be drawn on top of each
        // other.
        mEntrie1.add(new BarEntry(1,mLow));
        mEntrie2.add(new BarEntry(2,mHigh));
        mEntrie3.add(new BarEntry(3,mMid));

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

        // Each bar spans 0.65 of one x unit, which leaves a gap of 0.35 between neighbouring bars.
        data.setBarWidth(0.65f);

        mBarChart.setData(data);

        mBarChart.invalidate();

    }


    /**
     * 设置饼状统计图
     *
     * @param pieChart 饼状图组件
     */
    public static void setPeiValues(PieChart pieChart, double aa, double bb, double cc, double dd) {
        // The hole radius is set to 60 and then to 0, so the result is a solid pie with no centre
        // hole.
        pieChart.setHoleRadius(60);  //半径
        pieChart.setTransparentCircleRadius(0); // 半透明圈
        pieChart.setHoleRadius(0);

        // 没有描述信息
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        //设置饼状图中心是否显示文字
        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(0);     //设置旋转角度

        // 不能通过触摸旋转
        pieChart.setRotationEnabled(false);

        // Since value labels are turned off below, only the slice sizes show: each slice's angle
        // is its share of the sum, e.g. 1, 1, 2, 0 gives 90°, 90°, 180° and an empty slice.
        pieChart.setUsePercentValues(true); //显示百分比

        pieChart.setTouchEnabled(false); // 不能触摸

        Legend legend = pieChart.getLegend();  //设置比例图
        legend.setEnabled(false);

        ArrayList<PieEntry> yValues = new ArrayList<>();   //数据源

        // The second argument is stored as the entry's data object. The order of entries decides
        // which color each slice gets.
        yValues.add(new PieEntry((float) aa, 0));
        yValues.add(new PieEntry((float) bb, 1));
        yValues.add(new PieEntry((float) cc, 2));
        yValues.add(new PieEntry((float) dd, 3));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<>();


        // Colors are matched to entries by index, so aa gets the first color and dd the fourth.
        colors.add(Color.parseColor("#64D9B9"));
        colors.add(Color.parseColor("#1981B3"));
        colors.add(Color.parseColor("#FFD972"));
        colors.add(Color.parseColor("#E6A9D3"));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }


    /**
     * 设置饼状统计图
     *
     * @param pieChart 饼状图组件
     */
    public static void setPeiValues(PieChart pieChart, double aa, double bb, double cc) {
        // Styles the chart the same way as the four-value overload. Its three colors are the first
        // three of that list, so aa, bb and cc keep the same colors in both pies.
        pieChart.setHoleRadius(60);  //半径
        pieChart.setTransparentCircleRadius(0); // 半透明圈
        pieChart.setHoleRadius(0);

        // 没有描述信息
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        //设置饼状图中心是否显示文字
        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(0);     //设置旋转角度


        // 不能通过触摸旋转
        pieChart.setRotationEnabled(false);

        pieChart.setUsePercentValues(true); //显示百分比


        pieChart.setTouchEnabled(false); // 不能触摸

        Legend legend = pieChart.getLegend();  //设置比例图
        legend.setEnabled(false);

        ArrayList<PieEntry> yValues = new ArrayList<>();   //数据源

        // Three entries here match the three colors added below, one color per slice.
        yValues.add(new PieEntry((float) aa, 0));
        yValues.add(new PieEntry((float) bb, 1));
        yValues.add(new PieEntry((float) cc, 2));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#64D9B9"));
        colors.add(Color.parseColor("#1981B3"));
        colors.add(Color.parseColor("#FFD972"));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }




}
