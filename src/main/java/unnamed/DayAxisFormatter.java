/*
 * The chart's x values are indexes into days; getAxisLabel rounds a value to the nearest index and
 * formats that day's time as a short weekday in the place's zone.
 */
package unnamed;

import com.elralio.weathersdk.models.weather.DataDay;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Labels the x axis of the daily charts with the short weekday of each day, in the place's zone.
 */
public class DayAxisFormatter extends ValueFormatter {
    public String timeZone;
    public List<DataDay> days;

    public DayAxisFormatter(String timeZone, List<DataDay> days) {
        this.timeZone = timeZone;
        this.days = days;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Math.round takes the nearest day: 2.4 gives 2 and 2.6 gives 3.
        int index = Math.round(value);
        // No days, or an index outside the list, gives an empty label, so axis positions beyond
        // the data show nothing.
        if (days == null || index < 0 || index >= days.size()) {
            return "";
        }
        return DateFormatUtils.formatInZone(days.get(index).getTime() * 1000L, timeZone, "EEE");
    }
}
