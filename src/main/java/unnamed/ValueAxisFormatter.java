/*
 * Turns a y-axis value into its label by chart type. Types 1 to 5 each go to their own AppUtils
 * formatter. Any other type goes through the DecimalFormat built in the constructor.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the y axis of a daily chart with the value in the unit the settings choose; decimals are
 * kept when the values lie too close together for whole numbers.
 */
public class ValueAxisFormatter extends ValueFormatter {
    public int chartType;
    public Context context;
    public DecimalFormat format;

    public ValueAxisFormatter(int chartType, Context context, boolean showDecimals) {
        this.chartType = chartType;
        this.context = context;
        // With showDecimals, "#0.#" keeps at most one decimal, so 3.7 prints as "3.7". Without it,
        // "#0" rounds 3.7 to "4".
        format = new DecimalFormat(showDecimals ? "#0.#" : "#0");
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        switch (chartType) {
            case 1:
                // Precipitation ignores showDecimals and always allows up to two decimals, so 0.25
                // stays "0.25". A new DecimalFormat is built for every label.
                return AppUtils.formatPrecipitation(context, value, new DecimalFormat("#0.##"), false);
            case 2:
                // Apart from the default case, pressure is the only type that uses the shared
                // format, so only its labels follow showDecimals.
                return AppUtils.formatPressure(context, value, format, false, false);
            case 3:
                return AppUtils.formatWindSpeed(context, value, false);
            case 4:
                return AppUtils.formatHumidity(context, value, false);
            case 5:
                return AppUtils.formatDewPoint(value);
            default:
                return format.format(value);
        }
    }
}
