/*
 * Renders a three-row weather widget with the current conditions, the day's high and low, rain
 * chance and humidity, plus a list bound through bindRemoteAdapters. updateWidget resolves the
 * widget's saved address ID through a navigator created on first use and fills a RemoteViews from
 * the layout getLayoutResId selects. A null address falls back to createEmptyViews. Local time
 * here comes only from the stored hour offset, with no time zone lookup. After either weather
 * branch it binds the remote adapters and signals a data change for the widget, then pushes the
 * views to AppWidgetManager.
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

import unnamed.DateFormatter;
import unnamed.AddressHelper;
import unnamed.WidgetAddressNavigator;
import unnamed.DateFormatUtils;
import unnamed.Logger2;
import unnamed.AppUtils;

public class WidgetProvider_4x3 extends BaseAppWidget {
    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x3.class;
    }

    @Override
    public int getLayoutResId(Context context) {

        // Checked in the order medium, standard, minimum, and the first match wins; the plain 4x3
        // layout is the fallback.
        if(isMediumHeightMet(context)) {
            return R.layout.view_widget_4x3_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_4x3_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_4x3_hl;
        }
        return R.layout.view_widget_4x3;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Created on first use from the address repository and reused through the inherited field;
        // needs a non-null dataManager.
        if (navigator == null) {
            navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
        }

        // The saved address ID and the widget ID go to the navigator; a null result takes the
        // empty-views branch.
        int addressId = AddressHelper.getAddressId(context, widgetId);
        Address address =
                navigator.getAddress(context, addressId, widgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        boolean startRefresh = false;

        if (address == null) {
            views = createEmptyViews(context, widgetId);
        } else {
            WeatherEntity weather = address.getWeatherEntity();
            // Device-time defaults come first so that clock, date, name and background are filled
            // even without weather; the weather branch overwrites them. In 12h mode the AM/PM
            // marker fills tv_widget_hour_type.
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            views.setTextViewText(R.id.tv_widget_hour_type, "");
            if (timeFormat.equals("12h")) {
                views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }
            views.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));
            views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            views.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

            if (weather != null) {
                int offset = 0;
                try {
                    // The offset comes only from the stored hours, with no time zone or daylight
                    // adjustment: 5.5 gives 19,800,000 ms and -3 gives -10,800,000 ms. If the line
                    // throws, the offset stays 0.
                    offset = (int) (weather.getOffset() * 60.0F * 60.0F * 1000.0F);
                } catch (Exception ex) {
                    Logger2.logError(ex);
                }

                // These calls replace the device-time date and hour with values built from the
                // weather's zone ID and the offset above.
                views.setTextViewText(R.id.tv_widget_date, formatDate(context, weather.getTimezone()));
                views.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");
                if (timeFormat.equals("12h")) {
                    views.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, DateFormatUtils.formatNow(offset, "a"));
                }
                views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                views.setTextViewText(R.id.tv_widget_summary, formatLabel(weather.getCurrently().getSummary(), context));
                views.setImageViewResource(R.id.iv_widget_summary, getStyleId(weather.getCurrently().getSummary(), weather.getCurrently().getIcon()));
                views.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, weather.getCurrently().getIcon()));

                if (temperatureUnit.equals("C")) {
                    // The high and low are read from daily entry 0, so the daily list must not be
                    // empty; unlike the current temperature, they are written for every layout
                    // here.
                    views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMax()))));
                    views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMin()))));
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature()))));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "C");
                } else {
                    views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMax())));
                    views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMin())));
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "F");
                }
                // Removes any bitmap from iv_background_widget; the condition background is on
                // iv_default_background_widget.
                views.setImageViewBitmap(R.id.iv_background_widget, null);
                StringBuilder chanceOfRain = new StringBuilder();
                // The text is label, space, precipitation type in parentheses, space, a truncated
                // whole percent and "%": 0.999 gives 99.9, cast to 99.
                chanceOfRain.append(context.getString(R.string.lbl_rain_probability)).append(" ");
                chanceOfRain.append("(");
                chanceOfRain.append(AppUtils.formatPrecipType(context, weather.getCurrently().getPrecipType()));
                chanceOfRain.append(")");
                try {
                    chanceOfRain.append(" ").append((int) (weather.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException nfe) {
                    chanceOfRain.append(" ").append(0);
                }
                chanceOfRain.append("%");
                views.setTextViewText(R.id.tv_widget_chance_of_rain, chanceOfRain.toString());
                // Humidity arrives as a fraction and is rounded after scaling: 0.646 becomes 64.6,
                // shown as 65%.
                views.setTextViewText(R.id.tv_widget_humidity, context.getString(R.string.details_weather_humidity) + " " + Math.round(weather.getCurrently().getHumidity() * 100.0) + "%");

                // Check if weather should update
                if (System.currentTimeMillis() - weather.getUpdated() >= 1800000L && NetworkUtils.isConnected()) {
                    // Refreshes data that is at least 30 minutes (1,800,000 ms) old while online;
                    // startRefresh stays false, so the animation is not shown for it.
                    startRefreshService(context, address);
                    startRefresh = false;
                }
            } else {
                // IDs in failedAddressIds are strings. An address already listed is not
                // refreshed again, and only a refresh started here switches on the animation.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                    startRefresh = true;
                }

                // Placeholders for missing weather; the unit is left empty instead of "--".
                views.setTextViewText(R.id.tv_widget_summary, "--");
                views.setImageViewResource(R.id.iv_widget_summary, getStyleId("", ""));
                views.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));
                views.setTextViewText(R.id.tv_widget_temperature, "--");
                views.setTextViewText(R.id.tv_widget_temperature_max, "--");
                views.setTextViewText(R.id.tv_widget_temperature_min, "--");
                views.setTextViewText(R.id.tv_widget_temp_unit, "");
                views.setTextViewText(R.id.tv_widget_chance_of_rain, "--");
                views.setTextViewText(R.id.tv_widget_humidity, "--");
            }

            // Placed after both weather branches, so the adapter binding and the data-changed
            // signal for this widget ID run whether or not weather is stored.
            bindRemoteAdapters(context, views, widgetId);
            AppUtils.notifyWidgetDataChanged(context, widgetId);

            // Both arrows are hidden when itemCount is zero or one, and shown otherwise.
            if (itemCount <= 1) {
                views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            updateRefreshState(context, widgetId);

            // Only a refresh started above for missing weather swaps the static refresh icon for
            // the animated one.
            if (startRefresh) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Bound only when an address resolved; the empty views from createEmptyViews are
            // pushed without these actions.
            bindWidgetActions(context, views, widgetId, address);
        }
        // Shared by both branches: the filled or empty views are sent to the host for this widget
        // ID.
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
