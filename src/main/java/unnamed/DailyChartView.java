/*
 * Takes the chart type, the points with line and circle colours and a decimals flag, and a request
 * to redraw.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A daily line chart.
 */
public interface DailyChartView {
    void setChartType(int chartType);

    void showChartData(List<Entry> points, int lineColor, int circleColor, boolean showDecimals);

    void refreshChart();
}
