/*
 * Exposes a chart's bar data and its flags for bar shadows, values drawn above bars, and full-bar
 * highlighting.
 */
package unnamed;

public interface BarDataProvider extends ChartDataProvider {

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();

    BarData getBarData();
}
