// Stand-in for MPAndroidChart's DefaultValueFormatter (the library is not served here): a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter extends ValueFormatter {
    private final String format;

    public DefaultValueFormatter(int digits) {
        format = "%." + Math.max(0, digits) + "f";
    }

    @Override
    public String getFormattedValue(float value) {
        // No thousands grouping, unlike the library's DecimalFormat pattern.
        return String.format(Locale.ROOT, format, value);
    }
}
