// Stand-in for the chart library's value formatter that ChartUtils names Transformer (the library is not served here).
package unnamed;

public interface Transformer {

    String getFormattedValue(float value);
}
