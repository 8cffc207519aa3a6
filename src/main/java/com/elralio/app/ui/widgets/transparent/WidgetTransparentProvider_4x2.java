/*
 * Renders a two-row home-screen weather widget from the address stored for each widget id, using
 * height-dependent layouts and the settings and helpers inherited from BaseAppWidget. updateWidget
 * fills a fresh RemoteViews with the address name, date, local clock, condition, and current, high
 * and low temperatures. It also fills humidity, UV index, moon phase, precipitation chance and
 * wind, then pushes the views to the AppWidgetManager. A missing address yields the transparent
 * empty layout. Missing weather data yields "--" placeholders and possibly a refresh. Data older
 * than thirty minutes stays visible while a background refresh starts.
 */
package com.elralio.app.ui.widgets.transparent;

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

import unnamed.AddressHelper;
import unnamed.AppUtils;
import unnamed.WidgetSettings;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.Logger2;

public class WidgetTransparentProvider_4x2 extends BaseAppWidget {

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_4x2.class;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getLayoutResId(Context context) {
        // The first height check that holds picks the layout, tested from medium through standard
        // to minimum. Reordering them changes the result on screens where more than one check
        // holds, and the plain layout is used when none holds.
        int layoutId;
        if (isMediumHeightMet(context)) {
            layoutId = R.layout.view_widget_transparent_4x2_note8;
        } else if (isStandardHeightMet(context)) {
            layoutId = R.layout.view_widget_transparent_4x2_s8;
        } else if (isMinimumHeightMet(context)) {
            layoutId = R.layout.view_widget_transparent_4x2_hl;
        } else {
            layoutId = R.layout.view_widget_transparent_4x2;
        }
        return layoutId;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The address id saved for this widget id selects the address; null leads to the empty
        // layout.
        final Address address = navigator.getAddress(context, AddressHelper.getAddressId(context, appWidgetId), appWidgetId);
        // Built fresh on each update, so nothing from a previous render carries over.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        boolean refreshStarted = false;
        if (address == null) {
            // The empty layout replaces the views entirely, so none of the refresh-state or action
            // binding in the other branch is applied.
            views = createTransparentEmptyViews(context, appWidgetId);
        } else {
            WeatherEntity data = address.getWeatherEntity();
            views.setTextViewText(R.id.tv_address_name, address.getAddressName());
            // Device-zone date as a default; the data branch overwrites it with the address's zone
            // and the no-data branch with its own pattern.
            views.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));
            if (data != null) {
                // Clock offset in milliseconds for DateFormatUtils.formatNow; it stays 0 if
                // reading the provider's hour offset throws.
                int offset = 0;
                try {
                    offset = (int) (data.getOffset() * 60 * 60 * 1000); // hours to milliseconds
                    // When nothing throws, the final offset is always the zone-based one: the
                    // device zone for the current-location address, otherwise the named zone from
                    // the data. Both add DST savings only while daylight time is in effect now.
                    if (address.getIsCurrentAddress()) {
                        int timeZoneOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime()))
                            timeZoneOffset += TimeZone.getDefault().getDSTSavings();
                        if (offset != timeZoneOffset) offset = timeZoneOffset;
                    } else {
                        // An unrecognised ID gives GMT and therefore 0; a null ID throws and is
                        // caught, keeping the converted hour offset, e.g. -4 hours as -14,400,000
                        // ms.
                        TimeZone timeZone = TimeZone.getTimeZone(data.getTimezone());
                        int timeZoneOffset = timeZone.getRawOffset();
                        if (timeZone.inDaylightTime(Calendar.getInstance().getTime()))
                            timeZoneOffset += timeZone.getDSTSavings();
                        if (offset != timeZoneOffset) offset = timeZoneOffset;
                    }
                } catch (Exception e) {
                    // Only logged, so a bad zone never stops the widget from rendering.
                    Logger2.error(e);
                }
                views.setTextViewText(R.id.tv_widget_date, formatDate(context, data.getTimezone()));
                views.setTextViewText(R.id.tv_summary, formatLabel(data.getCurrently().getSummary(), context));
                // Humidity is a fraction scaled to a rounded percent, so 0.634 shows as 63%.
                views.setTextViewText(R.id.tv_humidity, Math.round(data.getCurrently().getHumidity() * 100.0) + "%");
                views.setTextViewText(R.id.tv_uv_index, AppUtils.formatUvIndex(context, data.getCurrently().getUvIndex()));
                views.setImageViewResource(R.id.iv_summary, getStyleId(data.getCurrently().getSummary(), data.getCurrently().getIcon()));
                // The moon phase, like the high and low, is read from the first daily entry, which
                // must exist.
                views.setImageViewResource(R.id.iv_moon_phases, AppUtils.getMoonPhaseIcon(data.getDaily().getData().get(0).getMoonPhase()));
                // Only the "C" setting converts with AppUtils.fahrenheitToCelsius; both paths
                // round with Math.round, so 71.5 becomes 72.
                if (temperatureUnit.equals("C")) {
                    views.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(data.getCurrently().getTemperature()))));
                    views.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(data.getDaily().getData().get(0).getTemperatureMax()))));
                    views.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(data.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    views.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(data.getCurrently().getTemperature())));
                    views.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(data.getDaily().getData().get(0).getTemperatureMax())));
                    views.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(data.getDaily().getData().get(0).getTemperatureMin())));
                }
                // 12-hour mode shows hh:mm plus a separate AM/PM marker; 24-hour mode shows HH:mm
                // and empties the marker view.
                if (timeFormat.equals("12h")) {
                    views.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    views.setTextViewText(R.id.tv_time_type, DateFormatUtils.formatNow(offset, "a"));
                } else {
                    views.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                    views.setTextViewText(R.id.tv_time_type, "");
                }
                StringBuilder precipBuilder = new StringBuilder();
                // Builds text of the form "(type) NN%", where the type comes from
                // AppUtils.formatPrecipType.
                precipBuilder.append("(").append(AppUtils.formatPrecipType(context, data.getCurrently().getPrecipType())).append(")");
                try {
                    // The int cast truncates rather than rounds, so a probability of 0.358 shows
                    // as 35 while humidity rounds.
                    precipBuilder.append(" ").append((int) (data.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException e) {
                    precipBuilder.append(" 0");
                }
                views.setTextViewText(R.id.tv_rain_probability, precipBuilder.append("%").toString());

                views.setTextViewText(R.id.tv_wind, AppUtils.formatWindSpeed(context, data.getCurrently().getWindSpeed(), false));
                // 1,800,000 ms is thirty minutes; refreshStarted is not set here, so a stale-data
                // refresh keeps the static refresh icon.
                if (System.currentTimeMillis() - data.getUpdated() >= 1800000L && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                }
            } else {
                // Address ids are kept as strings. Skipping ids already listed keeps a second
                // refresh from starting after a failed load.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                    refreshStarted = true;
                }
                // Uses the device's current time with a full weekday name, full month name and
                // two-digit day, instead of formatDate.
                views.setTextViewText(R.id.tv_widget_date, DateFormatter.format(System.currentTimeMillis(), "EEEE, MMMM dd"));
                // Every weather text gets "--" and the summary gets a fixed cloudy icon; the
                // moon-phase image is not set here, so it keeps whatever the layout defines.
                views.setTextViewText(R.id.tv_summary, "--");
                views.setTextViewText(R.id.tv_temp, "--");
                views.setTextViewText(R.id.tv_temp_max, "--");
                views.setTextViewText(R.id.tv_temp_min, "--");
                views.setTextViewText(R.id.tv_wind, "--");
                views.setTextViewText(R.id.tv_rain_probability, "--");
                views.setTextViewText(R.id.tv_humidity, "--");
                views.setTextViewText(R.id.tv_uv_index, "--");
                views.setImageViewResource(R.id.iv_summary, R.drawable.ic_cloudy_max);
                // The clock falls back to device time with no zone offset, since no weather data
                // supplies one.
                if (timeFormat.equals("12h")) {
                    views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                    views.setTextViewText(R.id.tv_time_type, DateFormatter.format(System.currentTimeMillis(), "a"));
                } else {
                    views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    views.setTextViewText(R.id.tv_time_type, "");
                }
            }

            // Called whenever an address exists, with or without data, but not for the empty
            // layout.
            updateRefreshState(context, appWidgetId);
            // Only a refresh started for missing data shows the animated refresh icon in place of
            // the static one.
            if (refreshStarted) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }
            // Binds the actions with this widget's own address.
            bindWidgetActions(context, views, appWidgetId, address);
        }
        // Sends the filled views or the empty layout to this widget id.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
