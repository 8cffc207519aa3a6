/*
 * Draws one daily series as a read-only line chart, selected by the chart type number in its
 * arguments. initViews builds a DailyChartPresenter from the arguments, attaches it, and then
 * styles the chart and axes from presenter data such as the day count and timezone. The presenter
 * then works through the view methods: setChartType stores the type used by the value formatter,
 * showChartData renders entries, and refreshChart redraws. The presenter is detached when the view
 * is destroyed.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.utils.base.BaseFragment;
import com.elralio.weatherpro.R;

import java.util.List;

import unnamed.AppUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.ChartUtils;
import com.github.mikephil.charting.components.XAxis;
import unnamed.DailyChartPresenter;
import unnamed.DailyChartView;
import unnamed.DayAxisFormatter;
import unnamed.ResourceHelper;
import unnamed.ValueAxisFormatter;

public class WeatherLineChartFragment extends BaseFragment implements DailyChartView {
    public DailyChartPresenter presenter;
    public int chartType;

    public LineChart lineChart;

    public static WeatherLineChartFragment newInstance(long addressId, int lineChartType, boolean isFromGraphsScreen) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putInt("LINE_CHART_TYPE", lineChartType);
        args.putBoolean("IS_FROM_GRAPHS_SCREEN", isFromGraphsScreen);

        WeatherLineChartFragment fragment = new WeatherLineChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_line_chart;
    }

    @Override
    public void initViews(Bundle bundle) {
        // The presenter must exist before setupChart, because setupAxes reads the day count,
        // timezone and daily data from it.
        presenter = new DailyChartPresenter(getContext(), getArguments());
        presenter.attachView(this);

        setupChart();
    }

    @Override
    public void onDestroyView() {
        // After this, the invalidate posted by renderChart finds null and skips, and refreshChart
        // needs the view to still be present.
        if (lineChart != null) {
            lineChart = null;
        }
        // initViews makes a new presenter for the next view, so this one lets go of the fragment.
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // By the time the fragment leaves its activity, onDestroyView has normally detached the
        // presenter already; this call runs again in any case.
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Ignored until initViews has created the presenter.
     */
    public void setAddressId(long addressId) {
        if (presenter != null) {
            presenter.reloadAddress(addressId);
        }
    }

    @Override
    public void refreshChart() {
        lineChart.notifyDataSetChanged();
    }

    @Override
    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    @Override
    public void showChartData(List<Entry> chartDataList, int lineColor, int circleColor, boolean showDecimals) {
        renderChart(chartDataList, lineColor, circleColor, showDecimals);
    }

    public final void setupChart() {
        lineChart.setDescription(null);

        // disable dragging and zooming
        lineChart.getLegend().setEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);

        lineChart.setBackgroundColor(Color.TRANSPARENT);
        // Offsets are fixed at 72dp left, 6dp top, 0 right and 20dp bottom, leaving room for the
        // value labels on the left and the day labels below.
        lineChart.setViewPortOffsets(ChartUtils.dpToPx(72), ChartUtils.dpToPx(6), 0, ChartUtils.dpToPx(20));
        // An empty no-data text leaves the chart blank while it has no entries, including after
        // clear in renderChart.
        lineChart.setNoDataText("");

        setupAxes();
    }

    public final void setupAxes() {
        // Skipped entirely without a presenter, which leaves the library's default axes.
        if (presenter != null) {
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawLabels(true);
            xAxis.setDrawGridLines(false);
            // Forcing the label count to the day count with granularity 1 gives one label per
            // whole x value, so 7 days give 7 labels, each turned into a day by DayAxisFormatter.
            xAxis.setLabelCount(presenter.getDayCount(), true);
            xAxis.setTextSize(11.0f);
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            DayAxisFormatter timeFormatter = new DayAxisFormatter(presenter.getTimezone(), presenter.getDailyData());
            xAxis.setValueFormatter(timeFormatter);

            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawGridLines(false);

            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawAxisLine(false);

            // Dashes are 8dp on and 3dp off, with the pattern starting 3dp in.
            DashPathEffect dashPattern = new DashPathEffect(new float[]{ChartUtils.dpToPx(8), ChartUtils.dpToPx(3)}, ChartUtils.dpToPx(3));
            leftAxis.setGridDashedLine(dashPattern);

            leftAxis.setGridColor(ResourceHelper.getColor(activityRef.get(), R.color.color_dash_path));
            // Exactly five evenly spaced value labels are drawn, from the axis minimum to its
            // maximum.
            leftAxis.setLabelCount(5, true);
            leftAxis.setTextSize(11f);

            if (presenter.isFromGraphs()) {
                leftAxis.setTextColor(Color.WHITE);
                xAxis.setTextColor(Color.WHITE);
            } else {
                int textBlackColor = ResourceHelper.getColor(activityRef.get(), R.color.text_black);
                leftAxis.setTextColor(textBlackColor);
                xAxis.setTextColor(textBlackColor);
            }

            // keep the value axis from starting below zero
            if (Float.compare(leftAxis.getAxisMinimum(), 0.0f) < 0) {
                // Setting a minimum fixes it, so the low end of the axis is no longer taken from
                // the data.
                leftAxis.setAxisMinimum(0.0f);
            }
        }
    }

    public final void renderChart(List<Entry> chartDataList, int lineColor, int circleColor, boolean showDecimals) {
        // An empty list clears the data, and the chart shows its blank no-data text.
        if (AppUtils.isEmpty(chartDataList)) {
            lineChart.invalidate();
            lineChart.clear();
        } else {
            YAxis leftAxis = lineChart.getAxisLeft();
            if (leftAxis != null) {
                // A new formatter is made on each render because chartType and showDecimals can
                // differ between calls.
                leftAxis.setValueFormatter(new ValueAxisFormatter(chartType, activityRef.get(), showDecimals));
            }
            // The data is replaced, not appended, so each call shows only the latest entries.
            lineChart.setData(buildChartData(chartDataList, lineColor, circleColor));
            lineChart.invalidate();
        }

        // A second invalidate is queued on the current thread's looper, so this must run on a
        // thread that has one, such as the main thread; the redraw runs after the messages already
        // queued.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (lineChart != null) {
                    lineChart.invalidate();
                }
            }
        });
    }

    /**
     * Builds one unlabelled data set with a circle at each point; value text and highlighting are
     * off.
     */
    public final LineData buildChartData(List<Entry> chartDataList, int lineColor, int circleColor) {
        LineDataSet dataSet = new LineDataSet(chartDataList, null);
        dataSet.setColor(lineColor);
        dataSet.setDrawValues(false);
        dataSet.setCircleColor(circleColor);
        dataSet.setDrawCircles(true);

        LineData chartData = new LineData(dataSet);
        chartData.setDrawValues(false);
        chartData.setHighlightEnabled(false);
        return chartData;
    }
}
