/*
 * Configures an MPAndroidChart LineChart once at construction, then renders a list of
 * ILineChartData as a single smoothed line and can turn area fill on or off for its data sets. The
 * constructor fixes the chart, axis and legend styling and caches the left Y axis and the X axis.
 * showSingleLineChart builds the data and must run before toggleFilled, which reads the chart's
 * current data. isLegend is read again on each render, but legendSize is only applied during
 * construction.
 */
package com.garvonor.wheretogo.view.line;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChartHelper {


    private LineChart lineChart;

    private YAxis yAxis;
    private XAxis xAxis;

    public boolean isLegend;
    public float legendSize;

    private int color;

    /**
     * Removes the right axis, the description, zooming and touch, so the chart displays data
     * without any user interaction.
     */
    public LineChartHelper(LineChart lineChart) {
        this.lineChart = lineChart;
        this.yAxis = lineChart.getAxisLeft();
        this.xAxis = lineChart.getXAxis();
        lineChart.setBackgroundColor(Color.parseColor("#00000000"));
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        Description description = lineChart.getDescription();
        description.setEnabled(false);

        lineChart.setPinchZoom(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(false);

        // These two fields must be set before initLineChart runs, because it reads both of them to
        // style the legend.
        isLegend = true;
        legendSize = 12;
        initLineChart();
        color = Color.parseColor("#17CAAA");
    }



    private void initLineChart() {
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(legendSize);

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(isLegend);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps X labels on whole steps, matching the integer index that each
        // entry uses as its x position.
        xAxis.setGranularity(1f);

        yAxis.setZeroLineColor(Color.parseColor("#EBEBEB"));
        yAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0.8f);
        yAxis.setGridColor(Color.parseColor("#EBEBEB"));

        // This asks for about three Y labels, and false lets the library choose nicer values
        // instead of forcing exactly three.
        yAxis.setLabelCount(3, false);

        lineChart.getXAxis().setAxisMinimum(0f);


    }



    /**
     * Each item becomes an Entry with its list index as x and its value as y, so values [5, 8]
     * give points (0,5) and (1,8). With isnew true, previous data is cleared before the new set is
     * added. An empty list yields a data set with no entries.
     */
    public void showSingleLineChart(List<ILineChartData> lineList, boolean isnew) {
        if (isnew){
            lineChart.clear();
        }
        ArrayList<Entry> values1 = new ArrayList<Entry>();

        List<String> allxaxisvalue = new ArrayList<String>();
        for (int i = 0; i < lineList.size(); i++) {
            // This adds one empty label per point, which leaves the X axis labels blank while
            // keeping them aligned with the indexes.
            allxaxisvalue.add("");
            ILineChartData chartData = lineList.get(i);
            values1.add(new Entry(i, chartData.getValue()));
        }

        LineData lineData = new LineData();

        lineChart.getLegend().setEnabled(isLegend);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(allxaxisvalue));
        // The string is the legend text for this line.
        LineDataSet d1 = new LineDataSet(values1, "海拔趋势");
        d1.setColor(color);
        d1.setValueTextColor(color);
        d1.setValueTextSize(10f);
        d1.setDrawCircles(false);
        d1.setDrawCircleHole(false);
        d1.setCircleColor(color);

        d1.setDrawValues(false);
        d1.setLineWidth(2f);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineData.addDataSet(d1);

        lineChart.setData(lineData);

    }



    /**
     * This method needs data from showSingleLineChart, or getData has nothing to iterate. Both
     * arrays are indexed by data set position, so each needs one element per set. A drawable fill
     * takes precedence over a color. If both arrays are null, only the fill flag changes.
     */
    public void toggleFilled(Drawable[] drawableDatasets, int[] colorDatasets, boolean show) {
        LineData lineData = this.lineChart.getData();
        List<ILineDataSet> sets = lineData.getDataSets();
        for (int i = 0, count = sets.size(); i < count; i++) {
            LineDataSet set = (LineDataSet) sets.get(i);
            if (drawableDatasets != null) {
                set.setFillDrawable(drawableDatasets[i]);
            } else if (colorDatasets != null) {
                set.setFillColor(colorDatasets[i]);
            }
            set.setDrawFilled(show);
        }
        // This redraws the chart so the fill change becomes visible.
        this.lineChart.invalidate();
    }

}
