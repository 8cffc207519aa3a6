package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a widget's hourly list: a page of the next 24 hours of the widget's place. A tap on a
 * row (WIDGET_HOURLY_NEXT) turns to the next page.
 */
public class HourlyWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final int PAGE_SIZE = 6;
    public final Context context;
    public final int appWidgetId;
    public int page;
    public String timeZone;
    public final List<DataHour> hours = new ArrayList<>();

    public HourlyWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        hours.clear();
        Address address = AppStore.getInstance().getAddressRepository().getAddressById(AddressHelper.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        if (weather == null) {
            return;
        }
        List<DataHour> data = weather.getHourly().getData();
        List<DataHour> next24 = data.subList(Math.min(1, data.size()), Math.min(25, data.size()));
        int pages = Math.max(1, (next24.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (AddressHelper.hourlyNextWidgetIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        page %= pages;
        hours.addAll(next24.subList(Math.min(page * PAGE_SIZE, next24.size()), Math.min((page + 1) * PAGE_SIZE, next24.size())));
        timeZone = weather.getTimezone();
    }

    @Override
    public void onDestroy() {
        hours.clear();
    }

    @Override
    public int getCount() {
        return hours.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DataHour hour = hours.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        String pattern = WeatherSettings.getInstance().isFormatTime12h() ? "h a" : "HH:mm";
        row.setTextViewText(R.id.tv_item_time, DateFormatUtils.formatInZone(hour.getTime() * 1000L, timeZone, pattern));
        row.setImageViewResource(R.id.iv_item_icon, AppUtils.getSummaryIcon(hour.getIcon(), hour.getSummary()));
        row.setTextViewText(R.id.tv_item_temp, AppUtils.formatTemperature(hour.getTemperature()) + "°");
        row.setOnClickFillInIntent(R.id.ll_widget_item, new Intent());
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
