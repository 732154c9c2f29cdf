/*
 * Static helpers that set up MPAndroidChart charts for display only. Each method turns off touch,
 * the legend and the description text, builds its data set from the given numbers with a fixed
 * palette, hides value labels, installs the data and calls invalidate so the chart redraws. The
 * bar chart reads its y-axis ceiling from static state that setMaxScore changes, so that call must
 * come first for a new ceiling to apply. The stored ceiling then holds for every later bar chart
 * in the process. The pie methods differ only in slice count, palette and hole size.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent.util;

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

public class ChartUtils {

    /**
     * Y-axis ceiling for setBarChartValues, shared by every caller; it starts at 100 and keeps
     * whatever setMaxScore last stored.
     */
    private static float mMax=100;
    /**
     * The constructor throws, so the class is only used through its static methods.
     */
    private ChartUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * Only bar charts configured after this call pick up the new ceiling; a chart already drawn
     * keeps the old one until setBarChartValues runs on it again.
     */
    public static  void setMaxScore(float maxScore){
        mMax = maxScore;
    }
    /**
     * 最低最高平均bar
     */
    public static void setBarChartValues(BarChart mBarChart,double low,double high,double mid) {

        // Any value below 0 or above 150 makes the method return before touching the chart, so the
        // chart keeps its previous data and settings; 0 and 150 themselves pass.
        if(low<0||low>150||high<0||high>150||mid<0||mid>150){
            return;
        }
        float mLow=(float) low;
        float mHigh=(float) high;
        float mMid=(float) mid;

        ArrayList<BarEntry> mEntrie1 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie2 = new ArrayList<>();
        ArrayList<BarEntry> mEntrie3 = new ArrayList<>();

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis yAxis = mBarChart.getAxisLeft();
        yAxis.setStartAtZero(true);
        YAxis yAxis1 = mBarChart.getAxisRight();
        yAxis1.setEnabled(false);
        yAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        // With touch off, the chart ignores taps, drags and zoom, and only displays the values.
        mBarChart.setTouchEnabled(false);

        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);

        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        // Passing false for force lets the library pick rounded steps near six labels rather than
        // exactly six evenly split ones.
        yAxis.setLabelCount(6, false);//左侧y轴刻度

        yAxis.setAxisMaximum(mMax);
        xAxis.setLabelCount(3);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1f);


        // Each value goes into its own single-entry data set at x = 1, 2 and 3, which is what lets
        // each bar take its own color below.
        mEntrie1.add(new BarEntry(1, mLow));
        mEntrie2.add(new BarEntry(2, mHigh));
        mEntrie3.add(new BarEntry(3, mMid));

        BarDataSet dataset = new BarDataSet(mEntrie1, "");
        BarDataSet dataset2 = new BarDataSet(mEntrie2, "");
        BarDataSet dataset3 = new BarDataSet(mEntrie3, "");

        //设置颜色分别为蓝、黄、绿
        dataset.setColor(Color.parseColor("#1981B3"));
        dataset2.setColor(Color.parseColor("#FFD972"));
        dataset3.setColor(Color.parseColor("#64D9B9"));

        //添加到集合，使不同属性的柱状条显示在一个柱状图中
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataset);
        dataSets.add(dataset2);
        dataSets.add(dataset3);

        BarData data = new BarData(dataSets);

        data.setDrawValues(false);//是否显示具体值

        // Bars sit one x unit apart, so a width of 0.65 leaves a 0.35 gap; for example, the bar at
        // x = 2 spans 1.675 to 2.325.
        data.setBarWidth(0.65f);//设置柱条宽


        mBarChart.setData(data);

        mBarChart.invalidate();//刷新重绘，否则看不到图


    }
    /**
     * 圆环pei (各科占比科目的颜色)
     */

    public static void setPeiValues(PieChart pieChart, double first, double second, double third, double fourth) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);//透明组态时的阶级
        pieChart.setHoleRadius(60f);//中间空心的大小

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);//空心饼中间的文字
        pieChart.setRotationAngle(0);//显示方向
        pieChart.setRotationEnabled(false);//是否可以旋转
        // Slice angles follow each value's share of the sum: for 30, 10, 10 and 0 they span 216°,
        // 72°, 72° and 0°. Percent mode only changes the displayed values, which
        // setDrawValues(false) hides.
        pieChart.setUsePercentValues(true);//是否为百分比式显示

        //不可点击
        pieChart.setTouchEnabled(false);
        pieChart.getLegend().setEnabled(false);

        //设置数据
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // The second PieEntry argument is stored as the entry's data object. Colors pair with
        // entries by list order, so first takes #EF8C15 and fourth takes #FAD299.
        yValues.add(new PieEntry((float) first, 0));
        yValues.add(new PieEntry((float) second, 1));
        yValues.add(new PieEntry((float) third, 2));
        yValues.add(new PieEntry((float) fourth, 3));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0);//各个Cubid之间的空隙

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#EF8C15"));
        colors.add(Color.parseColor("#F3A43E"));
        colors.add(Color.parseColor("#F6BB69"));
        colors.add(Color.parseColor("#FAD299"));
        //设置划分的每个区域的颜色，可单独设置
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();//刷新
    }
    /**
     * Same configuration, palette and slice order as the four-value setPeiValues, so a change to
     * one needs the same change in the other for the charts to match.
     */
    public static void setOwnPeiValues(PieChart pieChart, double first, double second, double third, double fourth) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);//透明组态时的阶级
        pieChart.setHoleRadius(60f);//中间空心的大小

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);//空心饼中间的文字
        pieChart.setRotationAngle(0);//显示方向
        pieChart.setRotationEnabled(false);//是否可以旋转
        pieChart.setUsePercentValues(true);//是否为百分比式显示

        //不可点击
        pieChart.setTouchEnabled(false);
        pieChart.getLegend().setEnabled(false);

        //设置数据
        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry((float) first, 0));
        yValues.add(new PieEntry((float) second, 1));
        yValues.add(new PieEntry((float) third, 2));
        yValues.add(new PieEntry((float) fourth, 3));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0);//各个Cubid之间的空隙

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#EF8C15"));
        colors.add(Color.parseColor("#F3A43E"));
        colors.add(Color.parseColor("#F6BB69"));
        colors.add(Color.parseColor("#FAD299"));
        //设置划分的每个区域的颜色，可单独设置
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();//刷新
    }
    /**
     * 圆环pei 科目占比-训练结果
     */

    public static void setPeiValues(PieChart pieChart, double pass, double nopass, double good) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);//透明组态时的阶级
        // This 0 overrides the 60 set two lines above, so this chart draws as a solid pie rather
        // than a ring.
        pieChart.setHoleRadius(0f);//中间空心的大小

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);//空心饼中间的文字
        pieChart.setRotationAngle(0);//显示方向
        pieChart.setRotationEnabled(false);//是否可以旋转
        pieChart.setUsePercentValues(true);//是否为百分比式显示

        //不可点击
        pieChart.setTouchEnabled(false);
        pieChart.getLegend().setEnabled(false);

        //设置数据
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // pass, nopass and good map in order to #64D9B9, #1981B3 and #FFD972. These are the same
        // three colors the bar chart uses.
        yValues.add(new PieEntry((float) pass, 0));
        yValues.add(new PieEntry((float) nopass, 1));
        yValues.add(new PieEntry((float) good, 2));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0);//各个Cubid之间的空隙

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#64D9B9"));
        colors.add(Color.parseColor("#1981B3"));
        colors.add(Color.parseColor("#FFD972"));

        //设置划分的每个区域的颜色，可单独设置
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();//刷新

    }


    /**
     * 圆环pei (各科占比科目的颜色)
     */

    public static void setOwnPeiValues(PieChart pieChart, List<Integer> floats) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);//透明组态时的阶级
        pieChart.setHoleRadius(60f);//中间空心的大小

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);//空心饼中间的文字
        pieChart.setRotationAngle(0);//显示方向
        pieChart.setRotationEnabled(false);//是否可以旋转
        pieChart.setUsePercentValues(true);//是否为百分比式显示

        //不可点击
        pieChart.setTouchEnabled(false);
        pieChart.getLegend().setEnabled(false);

        //设置数据
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // There is one slice per list element, in list order, and a null element throws
        // NullPointerException at intValue. With more than four elements the library cycles
        // through the four colors, so a fifth slice reuses #EF8C15.
        for (Integer aFloat : floats) {
            yValues.add(new PieEntry(aFloat.intValue(), 0));

        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0);//各个Cubid之间的空隙

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#EF8C15"));
        colors.add(Color.parseColor("#F3A43E"));
        colors.add(Color.parseColor("#F6BB69"));
        colors.add(Color.parseColor("#FAD299"));
        //设置划分的每个区域的颜色，可单独设置
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();//刷新
    }


}
