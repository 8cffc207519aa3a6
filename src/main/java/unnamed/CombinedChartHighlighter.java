/*
 * Finds the highlights for a touch on a combined chart by walking each data object it holds. Bar
 * data is matched by touch position, and other data by the closest entries to the x value in each
 * highlight-enabled data set. Every result is tagged with its data object's index.
 */
package unnamed;

import java.util.List;

public class CombinedChartHighlighter extends BaseChartHighlighter<CombinedChartProvider> implements Highlighter {
    public BarChartHighlighter barHighlighter;

    public CombinedChartHighlighter(CombinedChartProvider chart, BarChartDataProvider barDataProvider) {
        super(chart);
        // Null when no bar data exists at construction, in which case bar data goes through the
        // x-value branch.
        barHighlighter = barDataProvider.getBarData() == null ? null : new BarChartHighlighter(barDataProvider);
    }

    @Override
    public List<ChartHighlight> getHighlights(float xValue, float x, float y) {
        // The buffer is reused, so the returned list is cleared and refilled by the next call.
        highlightBuffer.clear();

        List<AxisChartData> dataSets = chart.getCombinedData().getAllData();

        for (int i = 0; i < dataSets.size(); i++) {
            BaseChartData chartData = dataSets.get(i);

            if (barHighlighter != null && chartData instanceof BarChartData) {
                // bar data is highlighted by the touch position
                ChartHighlight highlight = barHighlighter.getHighlight(x, y);
                if (highlight != null) {
                    // The index i tells which data object of the combined data this highlight came
                    // from.
                    highlight.setDataIndex(i);
                    highlightBuffer.add(highlight);
                }
            } else {
                // other data: the closest entries at the x value
                int dataSetCount = chartData.getDataSetCount();

                for (int j = 0; j < dataSetCount; j++) {
                    AxisDataSet dataSet = dataSets.get(i).getDataSetByIndex(j);

                    if (dataSet.isHighlightEnabled()) {
                        List<ChartHighlight> highlights = buildHighlights(dataSet, j, xValue, EntryDataSet.Rounding.CLOSEST);

                        for (ChartHighlight highlight : highlights) {
                            highlight.setDataIndex(i);
                            highlightBuffer.add(highlight);
                        }
                    }
                }
            }
        }

        return highlightBuffer;
    }
}
