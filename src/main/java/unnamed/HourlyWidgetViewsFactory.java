/*
 * Gives the paged base class a slice of the hourly forecast and fills one RemoteViews row for each
 * hour.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * Rows of a widget's hourly list: a page of the next 24 hours of the widget's place.
 */
public class HourlyWidgetViewsFactory extends PagedWidgetViewsFactory<DataHour> {

    public HourlyWidgetViewsFactory(Context context, Intent intent) {
        super(context, intent, 6, AddressHelper.hourlyNextWidgetIds);
    }

    @Override
    public List<DataHour> getData(WeatherEntity weather) {
        List<DataHour> data = weather.getHourly().getData();
        // Skips index 0 and takes at most 24 more entries: 48 entries give 1..24, 10 give 1..9,
        // and none gives an empty list.
        return data.subList(Math.min(1, data.size()), Math.min(25, data.size()));
    }

    @Override
    public void bindRow(RemoteViews row, DataHour hour) {
        String pattern = WeatherSettings.getInstance().isFormatTime12h() ? "h a" : "HH:mm";
        // Hour times are in seconds and are formatted in the inherited timeZone; 15:00 shows as "3
        // PM" or as "15:00", depending on the setting.
        row.setTextViewText(R.id.tv_item_time, DateFormatUtils.formatInZone(hour.getTime() * 1000L, timeZone, pattern));
        row.setImageViewResource(R.id.iv_item_icon, AppUtils.getSummaryIcon(hour.getIcon(), hour.getSummary()));
        row.setTextViewText(R.id.tv_item_temp, AppUtils.formatTemperature(hour.getTemperature()) + "°");
    }
}
