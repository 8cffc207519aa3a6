/*
 * Draws a combined chart by building one sub-renderer per data type, in the chart's draw order,
 * and forwarding each drawing call to them in that order. The chart is held weakly, so
 * createRenderers and drawHighlighted return early once it is gone. For highlights, each renderer
 * gets only those whose data index matches its own data's position in the combined data, plus
 * those with index -1.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the different datasets of a CombinedChart. It creates and stores one
 * sub-renderer per data type and delegates the drawing to them.
 */
@SuppressWarnings("rawtypes")
public class CombinedChartRenderer extends DataRenderer {

    /**
     * A weak reference, so this renderer does not keep the chart alive; a cleared reference leaves
     * the renderer list empty on rebuild.
     */
    public WeakReference<Chart> chartRef;
    /**
     * List order is drawing order, so a later renderer paints over an earlier one on the same
     * canvas.
     */
    public List<DataRenderer> renderers = new ArrayList<DataRenderer>(5);

    /**
     * Scratch list reused across renderers and calls; it is cleared before each renderer is
     * filled.
     */
    public List<Highlight> highlights = new ArrayList<Highlight>();

    public CombinedChartRenderer(CombinedChart chart, ChartContext context,
                                 ViewPortHandler viewPortHandler) {
        super(context, viewPortHandler);
        chartRef = new WeakReference<>(chart);

        // Runs from the constructor, so the list reflects only the data that is set at
        // construction until createRenderers is called again.
        createRenderers();
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : renderers) {
            renderer.initBuffers();
        }
    }

    /**
     * Creates the renderers needed for this combined-renderer in the required order.
     */
    public void createRenderers() {

        // Clearing first makes a repeated call rebuild the list instead of appending a second set
        // of renderers.
        renderers.clear();

        CombinedChart chart = (CombinedChart) chartRef.get();
        if (chart == null)
            return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        // Each entry in the draw order adds at most one renderer, and an entry whose data is null
        // is skipped.
        for (CombinedChart.DrawOrder order : orders) {

            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        renderers.add(new BarChartRenderer(chart, chartContext, viewPortHandler));
                    }
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null) {
                        renderers.add(new BubbleChartRenderer(chart, chartContext, viewPortHandler));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        renderers.add(new LineChartRenderer(chart, chartContext, viewPortHandler));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        renderers.add(new CandleStickChartRenderer(chart, chartContext, viewPortHandler));
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        renderers.add(new ScatterChartRenderer(chart, chartContext, viewPortHandler));
                    }
                    break;
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : renderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : renderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = chartRef.get();
        if (chart == null) {
            return;
        }

        for (DataRenderer renderer : renderers) {

            ChartData data = null;

            if (renderer instanceof BarChartRenderer) {
                data = ((BarChartRenderer) renderer).chart.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                data = ((LineChartRenderer) renderer).chart.getLineData();
            } else if (renderer instanceof CandleStickChartRenderer) {
                data = ((CandleStickChartRenderer) renderer).chart.getCandleData();
            } else if (renderer instanceof ScatterChartRenderer) {
                data = ((ScatterChartRenderer) renderer).chart.getScatterData();
            } else if (renderer instanceof BubbleChartRenderer) {
                data = ((BubbleChartRenderer) renderer).chart.getBubbleData();
            }

            // The position of this renderer's data within CombinedData.getAllData(); it stays -1
            // when the renderer is of none of the five known types.
            int dataIndex = data == null
                    ? -1
                    : ((CombinedData) chart.getData()).getAllData().indexOf(data);

            highlights.clear();

            for (Highlight h : indices) {
                // A highlight with data index -1 goes to every renderer. With highlights at
                // indices 0, 1 and -1, the renderer whose data sits at index 1 receives the second
                // and third.
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) {
                    highlights.add(h);
                }
            }

            // Every renderer is called, even when its filtered array is empty.
            renderer.drawHighlighted(c, highlights.toArray(new Highlight[highlights.size()]));
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : renderers) {
            renderer.drawValues(c);
        }
    }
}
