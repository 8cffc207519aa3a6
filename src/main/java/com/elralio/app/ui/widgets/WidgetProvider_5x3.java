/*
 * Builds the RemoteViews for one 3-row home-screen weather widget and pushes it to
 * AppWidgetManager. updateWidget looks up the address stored for the widget id and falls back to
 * createEmptyViews when there is none. Otherwise it fills the clock, date, place name and
 * background, then branches on whether the address has weather data yet. With data, it derives a
 * time-zone offset for the sunrise, sunset and clock text, converts temperatures when the unit is
 * C, and asks for a refresh when the data is stale; without data, it shows dashes and may start a
 * first refresh. timeFormat, temperatureUnit, itemCount, navigator and the height checks come from
 * BaseAppWidget.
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
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.AddressHelper;
import unnamed.DateFormatter;
import unnamed.Logger2;

public class WidgetProvider_5x3 extends BaseAppWidget {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_5x3.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // The checks run in the order medium, standard, minimum, and the first one that passes
        // picks the layout. A screen meeting several thresholds therefore gets the note8 variant,
        // and one meeting none gets the plain view_widget_5x3 layout.
        if (isMediumHeightMet(context)) {
            return R.layout.view_widget_5x3_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_5x3_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_5x3_hl;
        } else {
            return R.layout.view_widget_5x3;
        }
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The address id saved for this widget id is handed, with the widget id, to navigator. A
        // null Address from it sends the widget to createEmptyViews below.
        int readAddressId = AddressHelper.getAddressId(context, appWidgetId);

        Address address = navigator.getAddress(context, readAddressId, appWidgetId);

        // Load default layout
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));

        if (address == null) {
            // The layout built above is dropped and createEmptyViews supplies the whole view set,
            // so none of the fields, adapters or actions below are bound.
            remoteViews = createEmptyViews(context, appWidgetId);
        } else {
            WeatherEntity weather = address.getWeatherEntity();
            boolean needShowRefreshIcon = false;

            // The clock starts in device time as 24-hour text with an empty AM/PM label, and is
            // overwritten in 12h mode. When weather exists, both values are set again below using
            // the location's offset.
            remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");
            if (timeFormat.equals("12h")) {
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }

            // The date starts in the device zone and is redone in the weather's zone further down.
            // The default background uses an empty icon key until the current icon is known.
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));
            remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

            if (weather != null) {
                int offset = 0;

                // Daily data must hold at least one entry. This get(0) sits outside the try, so an
                // empty list propagates out of updateWidget rather than being logged.
                DataDay today = weather.getDaily().getData().get(0);
                try {
                    // getOffset is in hours, so 5.5 becomes 5.5 × 3,600,000 = 19,800,000 ms. Each
                    // branch below replaces it with the zone's raw offset, plus DST savings when
                    // daylight time is in effect now. So when nothing throws, offset always ends
                    // as that zone value.
                    offset = (int) (weather.getOffset() * 60.0f * 60.0f * 1000.0f);

                    // The current location uses the device's default zone, and a saved address
                    // uses the zone id from the weather data. TimeZone.getTimeZone returns GMT for
                    // an unrecognised id, which gives an offset of 0.
                    if (address.getIsCurrentAddress()) {
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += TimeZone.getDefault().getDSTSavings();
                        }

                        if (offset != rawOffset) {
                            offset = rawOffset;
                        }
                    } else {
                        TimeZone timeZone = TimeZone.getTimeZone(weather.getTimezone());
                        int rawOffset = timeZone.getRawOffset();
                        if (timeZone.inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += timeZone.getDSTSavings();
                        }

                        if (offset != rawOffset) {
                            offset = rawOffset;
                        }
                    }
                } catch (Exception ex) {
                    // If anything in the try throws, offset keeps whatever it held at that moment:
                    // 0, or the hours-based value.
                    Logger2.logError(new Object[]{ex});
                }

                // The date, address name and background are set again now that the weather's zone
                // and current icon are known. Humidity is a 0–1 fraction, so 0.63 rounds to 63 and
                // shows as 63%.
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weather.getTimezone()));
                remoteViews.setTextViewText(R.id.tv_humidity, String.valueOf(Math.round(weather.getCurrently().getHumidity() * 100.0)) + "%");
                remoteViews.setTextViewText(R.id.tv_uv_index, AppUtils.formatUvIndex(context, weather.getCurrently().getUvIndex()));
                remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                remoteViews.setTextViewText(R.id.tv_widget_summary, formatLabel(weather.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId(weather.getCurrently().getSummary(), weather.getCurrently().getIcon()));

                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, weather.getCurrently().getIcon()));

                if (timeFormat.equals("12h")) {
                    // Sunrise and sunset times are in seconds, so they are multiplied by 1000 and
                    // shifted by offset. The clock is also redrawn in the location's time.
                    remoteViews.setTextViewText(R.id.tv_sunrise, DateFormatUtils.formatWithPattern(today.getSunriseTime() * 1000L, offset, "hh:mm a"));
                    remoteViews.setTextViewText(R.id.tv_sunset, DateFormatUtils.formatWithPattern(today.getSunsetTime() * 1000L, offset, "hh:mm a"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatUtils.formatNow(offset, "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_sunrise, DateFormatUtils.formatWithPattern(today.getSunriseTime() * 1000L, offset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_sunset, DateFormatUtils.formatWithPattern(today.getSunsetTime() * 1000L, offset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");
                }

                // Source temperatures are treated as Fahrenheit. With C, the current value and
                // today's max and min are converted and then rounded; any other unit shows them
                // rounded as they are, with an F label.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "C");
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "F");
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMin())));
                }

                remoteViews.setImageViewBitmap(R.id.iv_background_widget, null);

                StringBuilder rainProbabilityText = new StringBuilder();
                // The text takes the form "(type) NN%". The probability fraction is truncated, not
                // rounded, so 0.456 gives 45.
                rainProbabilityText.append("(");
                rainProbabilityText.append(AppUtils.formatPrecipType(context, weather.getCurrently().getPrecipType()));
                rainProbabilityText.append(")");
                try {
                    rainProbabilityText.append(" ").append((int) (weather.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException nfe) {
                    rainProbabilityText.append(" 0");
                }
                rainProbabilityText.append("%");

                remoteViews.setTextViewText(R.id.tv_rain_probability, rainProbabilityText.toString());
                remoteViews.setTextViewText(R.id.tv_wind, AppUtils.formatWindSpeed(context, weather.getCurrently().getWindSpeed(), false));

                // request a refresh if the data is older than 30 min
                if (System.currentTimeMillis() - weather.getUpdated() >= 30 * 60 * 1000) {
                    // getUpdated is compared with currentTimeMillis, so it must be epoch
                    // milliseconds. When offline, the stale data simply stays on screen.
                    if (NetworkUtils.isConnected()) {
                        startRefreshService(context, address);
                    }
                }

            } else {

                // With no weather yet, a refresh starts only for an address whose id, as a string,
                // is not already in failedAddressIds. Only then does the spinner replace the refresh
                // icon.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId()))) {
                    if (NetworkUtils.isConnected()) {
                        startRefreshService(context, address);
                        // Only this first-load path sets the flag; a stale-data refresh above
                        // leaves the refresh icon to updateRefreshState.
                        needShowRefreshIcon = true;
                    }
                }

                // Each weather text field gets a dash, while the temperature unit label is blanked
                // instead.
                remoteViews.setTextViewText(R.id.tv_widget_summary, "--");
                remoteViews.setTextViewText(R.id.tv_humidity, "--");
                remoteViews.setTextViewText(R.id.tv_uv_index, "--");
                remoteViews.setTextViewText(R.id.tv_wind, "--");
                remoteViews.setTextViewText(R.id.tv_rain_probability, "--");
                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");
                remoteViews.setTextViewText(R.id.tv_sunrise, "--");
                remoteViews.setTextViewText(R.id.tv_sunset, "--");

                // Empty summary and icon keys select the placeholder style and the default
                // background.
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId("", ""));
                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

                remoteViews.setTextViewText(R.id.tv_widget_temperature, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "");
            }

            // Adapters are bound to this RemoteViews before AppUtils is told that the widget's
            // data changed.
            bindRemoteAdapters(context, remoteViews, appWidgetId);

            AppUtils.notifyWidgetDataChanged(context, appWidgetId);

            // Evaluate the nav buttons state
            if (itemCount <= 1) {
                // The previous and next arrows show only when itemCount is above one; with 0 or 1
                // items, both are GONE.
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            updateRefreshState(context, appWidgetId);
            // These calls come after updateRefreshState, so after a first refresh has just
            // started, the view set pushed below shows the spinner and hides the refresh icon.
            if (needShowRefreshIcon) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Click handling is bound last, with the resolved address.
            bindWidgetActions(context, remoteViews, appWidgetId, address);
        }

        // This runs for both the empty and the filled view sets.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public int getRowCount() {
        // This is the row count this widget size reports to BaseAppWidget.
        return 3;
    }

}
