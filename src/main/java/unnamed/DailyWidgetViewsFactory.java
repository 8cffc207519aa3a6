/*
 * Supplies day rows to PagedWidgetViewsFactory, which handles the paging: getData picks the daily
 * list out of the widget's stored weather, and bindRow fills one row with the short weekday and
 * date, the condition icon and the maximum and minimum temperatures.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * Rows of a widget's daily list: a page of the days forecast for the widget's place.
 */
public class DailyWidgetViewsFactory extends PagedWidgetViewsFactory<DataDay> {

    public DailyWidgetViewsFactory(Context context, Intent intent) {
        super(context, intent, 4, AddressHelper.dailyNextWidgetIds);
    }

    @Override
    public List<DataDay> getData(WeatherEntity weather) {
        return weather.getDaily().getData();
    }

    @Override
    public void bindRow(RemoteViews row, DataDay day) {
        // The API time is in seconds, so it is turned into milliseconds and formatted in the
        // place's zone, giving e.g. "Mon 05".
        row.setTextViewText(R.id.tv_item_time, DateFormatUtils.formatInZone(day.getTime() * 1000L, timeZone, "EEE dd"));
        row.setImageViewResource(R.id.iv_item_icon, AppUtils.getSummaryIcon(day.getIcon(), day.getSummary()));
        // Both temperatures follow the unit setting: a maximum of 77 °F and a minimum of 59 °F
        // show as "25° / 15°" in Celsius.
        row.setTextViewText(R.id.tv_item_temp, AppUtils.formatTemperature(day.getTemperatureMax()) + "° / " + AppUtils.formatTemperature(day.getTemperatureMin()) + "°");
    }
}
