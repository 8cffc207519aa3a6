/*
 * Supplies a home-screen widget's list rows from the forecast of the place bound to that widget.
 * On each data refresh it looks the place up and lets the subclass choose the list to show
 * (getData). If the widget's id is waiting in nextIds, it turns the page, and it keeps only that
 * page in items. getViewAt then lets the subclass fill each row through bindRow. page and timeZone
 * keep their values for as long as the factory lives.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Rows of a widget's list: one page of the widget's place's forecast. A tap on a row (the widget's
 * id in nextIds) turns to the next page.
 */
public abstract class PagedWidgetViewsFactory<T> implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final int appWidgetId;
    public final int pageSize;
    public final Set<String> nextIds;
    public int page;
    public String timeZone;
    public final List<T> items = new ArrayList<>();

    public PagedWidgetViewsFactory(Context context, Intent intent, int pageSize, Set<String> nextIds) {
        this.context = context;
        this.pageSize = pageSize;
        this.nextIds = nextIds;
        // A missing extra leaves INVALID_APPWIDGET_ID.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public abstract List<T> getData(WeatherEntity weather);

    public abstract void bindRow(RemoteViews row, T item);

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        items.clear();
        Address address = AppStore.getInstance().getAddressRepository().getAddressById(AddressHelper.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        // With no stored place or forecast, items stays empty, so getCount returns 0.
        if (weather == null) {
            return;
        }
        List<T> data = getData(weather);
        // Ceiling division with a floor of 1. 10 items with pageSize 4 give (10 + 3) / 4 = 3
        // pages, and 0 items still give 1, so the modulo below never divides by zero. pageSize
        // must be above 0.
        int pages = Math.max(1, (data.size() + pageSize - 1) / pageSize);
        // remove both tests for the tap and consumes it, so the next refresh without a tap stays
        // on the same page.
        if (nextIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        // Wraps past the last page and also pulls back a page left over from a longer list. With 3
        // pages, page 2 plus a tap becomes 3 % 3 = 0.
        page %= pages;
        // For page 2 of 10 items with pageSize 4 this takes subList(8, 10), which is two rows.
        // Both bounds are capped at the list size.
        items.addAll(data.subList(Math.min(page * pageSize, data.size()), Math.min((page + 1) * pageSize, data.size())));
        timeZone = weather.getTimezone();
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        bindRow(row, items.get(position));
        // An empty fill-in intent on the row container makes a tap on the row fire the
        // collection's pending intent template.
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
