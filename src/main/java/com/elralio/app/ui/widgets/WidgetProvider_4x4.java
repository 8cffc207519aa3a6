/*
 * Fills a four-row home-screen weather widget for one saved address and pushes it to
 * AppWidgetManager. updateWidget asks the shared navigator for the address tied to the widget id.
 * Without an address it uses the inherited empty views; otherwise it writes clock, date, place
 * name, current conditions, the day's high and low, rain chance and humidity into RemoteViews
 * built from the layout getLayoutResId picks. With no weather loaded it shows "--" placeholders
 * and may start a load, and weather thirty minutes old or more starts a refresh while the old
 * values stay shown. The list adapter, arrows, refresh indicator and click actions are bound
 * before the single updateAppWidget call at the end.
 */
package com.elralio.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.app.ui.widgets.base.BaseAppWidget;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.TimeZone;

import unnamed.AddressHelper;
import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.Logger2;
import unnamed.WidgetAddressNavigator;

public class WidgetProvider_4x4 extends BaseAppWidget {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x4.class;
    }

    /**
     * The height checks run medium, then standard, then minimum, and the first one met wins, so a
     * screen meeting several checks gets the note8 layout; the plain 4x4 layout is the fallback
     * when none is met.
     */
    @Override
    public int getLayoutResId(Context context) {

        if (isMediumHeightMet(context))
            return R.layout.view_widget_4x4_note8;

        if (isStandardHeightMet(context))
            return R.layout.view_widget_4x4_s8;

        if (isMinimumHeightMet(context))
            return R.layout.view_widget_4x4_hl;

        return R.layout.view_widget_4x4;
    }

    @Override
    public int getRowCount() {
        return 4;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The navigator is built once and kept in the field for later updates.
        if (navigator == null) {
            navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
        }
        Address address = navigator.getAddress(context, AddressHelper.getAddressId(context, appWidgetId), appWidgetId);
        // The layout is chosen again on every update, so a change in the height checks takes
        // effect on the next refresh without any extra state.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));


        if (address == null) {
            // no default address
            remoteViews = createEmptyViews(context, appWidgetId);
        } else {
            WeatherEntity weatherModel = address.getWeatherEntity();

            // The device clock is written first so a time still shows when no weather is loaded;
            // the weather branch below overwrites these fields with the address's local time.
            remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            //using android default system time, force set hour type is empty
            remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

            //detect hour type in app
            if (timeFormat.equals("12h")) {
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }

            // The date starts in the device's default zone and is replaced by the weather entity's
            // timezone once weather exists.
            String timeZone = TimeZone.getDefault().getID();
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, timeZone));
            remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            // An empty icon string gives the background used when no condition is known; the
            // weather branch swaps in one based on the current icon.
            remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

            boolean reloading = false;
            if (weatherModel != null) {

                // Timezone offset in milliseconds
                int offset = 0;
                try {
                    // getOffset is read as hours and scaled to milliseconds, so 5.5 gives 5.5 *
                    // 3,600,000 = 19,800,000. If the call throws, offset stays 0 and the clock
                    // below is formatted with no offset.
                    offset = (int) (weatherModel.getOffset() * 60 * 60 * 1000);
                } catch (Exception e) {
                    Logger2.error(e);
                }

                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weatherModel.getTimezone()));
                // From here the clock follows the location offset instead of the device zone, and
                // the 12h check again replaces it with the hh:mm form plus the AM/PM marker.
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                //24h format, force set hour type is empty
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

                //detect hour type in app
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatUtils.formatNow(offset, "a"));
                }
                remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                // Summary text and icon both come from the current conditions, so getCurrently
                // must return a value here or these calls throw.
                remoteViews.setTextViewText(R.id.tv_widget_summary, formatLabel(weatherModel.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId(weatherModel.getCurrently().getSummary(), weatherModel.getCurrently().getIcon()));
                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, weatherModel.getCurrently().getIcon()));

                // Stored temperatures are treated as Fahrenheit and converted only for the C
                // setting; Math.round then turns 71.6 into 72. High and low come from the first
                // daily entry, so the daily list must hold at least one item.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getDaily().getData().get(0).getTemperatureMin()))));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "C");
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(weatherModel.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(weatherModel.getDaily().getData().get(0).getTemperatureMin())));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weatherModel.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "F");
                }

                // The bitmap on this view is cleared whenever weather is shown.
                remoteViews.setImageViewBitmap(R.id.iv_background_widget, null);

                StringBuilder rain = new StringBuilder();
                rain.append(context.getString(R.string.lbl_rain_probability));
                rain.append(" ").append("(").append(AppUtils.formatPrecipType(context, weatherModel.getCurrently().getPrecipType())).append(")");
                try {
                    // The probability fraction is scaled by 100 and truncated by the int cast, so
                    // 0.237 shows as 23 and 0.999 as 99.
                    rain.append(" ").append((int) (weatherModel.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException e) {
                    rain.append(" 0");
                }
                rain.append("%");
                remoteViews.setTextViewText(R.id.tv_widget_chance_of_rain, rain.toString());

                // Humidity is rounded rather than truncated: 0.646 becomes 64.6 and shows as 65%.
                remoteViews.setTextViewText(R.id.tv_widget_humidity, context.getString(R.string.details_weather_humidity) + " " + Math.round(weatherModel.getCurrently().getHumidity() * 100.0) + "%");

                // getUpdated is compared against System.currentTimeMillis, so it is read as epoch
                // milliseconds; data 1,800,000 ms (30 minutes) old or older counts as stale. The
                // stale values stay on screen while the refresh runs, and nothing starts while
                // offline.
                boolean needReload = (System.currentTimeMillis() - weatherModel.getUpdated()) >= (30 * 60 * 1000);

                if (needReload && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                }


            } else {

                // Skipped when this address id is already in failedAddressIds, so repeated
                // updates don't retry a failed load. Only a load started here sets reloading.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                    reloading = true;
                }

                // Each weather field gets "--" and the unit view is blanked rather than dashed, so
                // the temperature reads only "--".
                remoteViews.setTextViewText(R.id.tv_widget_summary, "--");
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId("", ""));

                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

                remoteViews.setTextViewText(R.id.tv_widget_temperature, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temperature_max, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temperature_min, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "");
                remoteViews.setTextViewText(R.id.tv_widget_chance_of_rain, "--");
                remoteViews.setTextViewText(R.id.tv_widget_humidity, "--");

            }

            // Only this widget binds a list adapter; the adapter for this widget id is bound
            // before the data-changed notice for the same id is sent.
            bindRemoteAdapters(context, remoteViews, appWidgetId);

            AppUtils.notifyWidgetDataChanged(context, appWidgetId);

            // check list >1
            if (itemCount <= 1) {
                // itemCount is inherited state; the previous and next arrows show only when there
                // is more than one item to move between.
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            // The reloading override below runs after this call, so a load started in this update
            // ends with the animation visible on these views.
            updateRefreshState(context, appWidgetId);

            if (reloading) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Click actions are bound last and receive the resolved address as well as the widget
            // id.
            bindWidgetActions(context, remoteViews, appWidgetId, address);

        }

        // Pushes either the filled views or the empty views; this is the only updateAppWidget call
        // in this method.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
