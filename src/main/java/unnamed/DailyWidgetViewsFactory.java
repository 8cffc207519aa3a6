package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a widget's daily list: a page of the days forecast for the widget's place. A tap on a
 * row (WIDGET_DAILY_NEXT) turns to the next page.
 */
public class DailyWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final int PAGE_SIZE = 4;
    public final Context context;
    public final int appWidgetId;
    public int page;
    public String timeZone;
    public final List<DataDay> days = new ArrayList<>();

    public DailyWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        days.clear();
        Address address = AppStore.getInstance().getAddressRepository().getAddressById(AddressHelper.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        if (weather == null) {
            return;
        }
        List<DataDay> data = weather.getDaily().getData();
        int pages = Math.max(1, (data.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (AddressHelper.dailyNextWidgetIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        page %= pages;
        days.addAll(data.subList(Math.min(page * PAGE_SIZE, data.size()), Math.min((page + 1) * PAGE_SIZE, data.size())));
        timeZone = weather.getTimezone();
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DataDay day = days.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        row.setTextViewText(R.id.tv_item_time, DateFormatUtils.formatInZone(day.getTime() * 1000L, timeZone, "EEE dd"));
        row.setImageViewResource(R.id.iv_item_icon, AppUtils.getSummaryIcon(day.getIcon(), day.getSummary()));
        row.setTextViewText(R.id.tv_item_temp, AppUtils.formatTemperature(day.getTemperatureMax()) + "° / " + AppUtils.formatTemperature(day.getTemperatureMin()) + "°");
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
