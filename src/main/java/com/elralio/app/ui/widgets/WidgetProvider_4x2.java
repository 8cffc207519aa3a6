/*
 * Renders a two-row weather widget that adds to the clock, date, place, condition and current
 * temperature the day's high and low, a rain-chance line and humidity. updateWidget turns the
 * widget's saved address ID into an Address through a navigator created on first use. It fills a
 * RemoteViews from the layout chosen by getLayoutResId and switches to createEmptyViews when no
 * address comes back. When weather is missing it writes "--" into every data field and may start a
 * refresh with its animation. Both paths end by pushing the views to AppWidgetManager for the
 * widget ID.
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

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.DateFormatter;
import unnamed.AddressHelper;
import unnamed.WidgetAddressNavigator;
import unnamed.DateFormatUtils;
import unnamed.Logger2;
import unnamed.AppUtils;

public class WidgetProvider_4x2 extends BaseAppWidget {
    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x2.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // The first check that holds picks the layout, in the order medium, standard, minimum; if
        // none holds, the default 4x2 layout is used.
        if (isMediumHeightMet(context)) {
            return R.layout.view_widget_4x2_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_4x2_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_4x2_hl;
        }
        return R.layout.view_widget_4x2;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Lazily built from the address repository and kept in the inherited field for later
        // updates; dataManager must be set before the first call.
        if (navigator == null) {
            navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
        }

        // The saved ID and the widget ID both go to the navigator; a null address leads to the
        // empty state.
        int addressId = AddressHelper.getAddressId(context, widgetId);
        Address address =
                navigator.getAddress(context, addressId, widgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        boolean startRefresh = false;

        if (address == null) {
            views = createEmptyViews(context, widgetId);
        } else {
            WeatherEntity weather = address.getWeatherEntity();
            // Device-clock values are placeholders written first so the fields are never left
            // unset; the weather branch below replaces each of them with location time.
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
                    // The stored offset is in hours and is scaled to milliseconds: -3 gives
                    // -10,800,000. The value is 0 if this line throws.
                    offset = (int) (weather.getOffset() * 60.0F * 60.0F * 1000.0F);
                    // Use the time zone's current offset, including daylight saving time
                    if (address.getIsCurrentAddress()) {
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += TimeZone.getDefault().getDSTSavings();
                        }
                        // A differing zone offset always wins, so this stored value is kept only
                        // if the zone lookup fails. Example: raw 3,600,000 plus 3,600,000 DST
                        // savings during daylight time gives 7,200,000 ms.
                        if (offset != rawOffset) {
                            offset = rawOffset;
                        }
                    } else {
                        // An unrecognised zone ID makes TimeZone.getTimeZone return GMT, so the
                        // offset becomes 0.
                        TimeZone tz = TimeZone.getTimeZone(weather.getTimezone());
                        int rawOffset = tz.getRawOffset();
                        if (tz.inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += tz.getDSTSavings();
                        }
                        if (offset != rawOffset) {
                            offset = rawOffset;
                        }
                    }

                } catch (Exception ex) {
                    Logger2.logError(ex);
                }

                // Date and hour now come from the weather's zone and offset, replacing the
                // device-time defaults.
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

                // Values are stored in the unit labelled F and converted only for the exact
                // setting "C"; any other setting shows them unchanged.
                if (temperatureUnit.equals("C")) {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature()))));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "C");

                    // The high and low come from the first daily entry (index 0), so the daily
                    // list needs at least one entry. They are written only when isMinimumHeightMet
                    // holds; otherwise those views keep the layout's own text.
                    if(isMinimumHeightMet(context)) {
                        views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMax()))));
                        views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMin()))));
                    }
                } else {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "F");

                    if(isMinimumHeightMet(context)) {
                        views.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMax())));
                        views.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMin())));
                    }
                }
                // Clears any bitmap on iv_background_widget; the condition background goes only to
                // iv_default_background_widget above.
                views.setImageViewBitmap(R.id.iv_background_widget, null);
                StringBuilder chanceOfRain = new StringBuilder();
                // Builds the label, a space, the precipitation type in parentheses, a space, a
                // whole percent and "%". The int cast truncates, so a probability of 0.357 becomes
                // 35.7 and then 35.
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
                // Humidity is a 0–1 fraction scaled to a percent and rounded: 0.646 gives 64.6,
                // shown as 65%.
                views.setTextViewText(R.id.tv_widget_humidity, context.getString(R.string.details_weather_humidity) + " " + Math.round(weather.getCurrently().getHumidity() * 100.0) + "%");

                // Check if weather should update
                if (System.currentTimeMillis() - weather.getUpdated() >= 1800000L && NetworkUtils.isConnected()) {
                    // Stale data means at least 1,800,000 ms (30 minutes) since getUpdated, and
                    // the device must also be online. startRefresh stays false, so no animation is
                    // shown for this kind of refresh.
                    startRefreshService(context, address);
                    startRefresh = false;
                }
            } else {
                // Skipped while this address's ID, stored as a string, is already in
                // failedAddressIds, so a failed load is not retried on its own.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                    startRefresh = true;
                }

                // Every data field gets "--" except the unit, which is blanked so no C or F
                // appears beside the placeholder.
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

            // Navigation arrows are shown only for an itemCount above one.
            if (itemCount <= 1) {
                views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            updateRefreshState(context, widgetId);

            // Set only when this call started a refresh because weather was missing; the animated
            // refresh view then takes the place of the static icon.
            if (startRefresh) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Only a resolved address gets actions bound; the empty views go out without this
            // call.
            bindWidgetActions(context, views, widgetId, address);
        }
        // Reached from both branches, so the empty views are pushed in the same way as the filled
        // layout.
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
