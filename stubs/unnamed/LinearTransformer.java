// Stand-in for the chart library's default value formatter (the library is not served here): a fixed number of decimals.
package unnamed;

import java.util.Locale;

public class LinearTransformer implements Transformer {
    private final String format;

    public LinearTransformer(int digits) {
        format = "%." + Math.max(0, digits) + "f";
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.ROOT, format, value);
    }
}
