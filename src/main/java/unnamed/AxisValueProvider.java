/*
 * Computes one float for a chart axis from a candle data provider.
 */
package unnamed;

public interface AxisValueProvider {

    float computeValue(CandleDataProvider dataProvider, ChartAxis axis);
}
