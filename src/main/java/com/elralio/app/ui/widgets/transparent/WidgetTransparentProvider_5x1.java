/*
 * Fills a one-row transparent weather widget for each widget id from the address stored for it.
 * getLayoutResId chooses among four layouts by height checks. updateWidget then fills the views:
 * empty views when no address is found, condition, temperatures and a location-time clock when
 * weather is stored, and "--" placeholders plus a possible fetch when it is not. All paths finish
 * with a single updateAppWidget call.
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

public class WidgetTransparentProvider_5x1 extends BaseAppWidget {
    @Override

    public int getRowCount() {
        // This provider reports one row to BaseAppWidget.
        return 1;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x1.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // The height checks are tried in order (medium, standard, minimum) and the first match
        // picks the layout; the base 5x1 layout is the fallback.
        if (isMediumHeightMet(context)) {
            return R.layout.view_widget_transparent_5x1_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_transparent_5x1_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_transparent_5x1_hl;
        } else {
            return R.layout.view_widget_transparent_5x1;
        }
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // navigator maps the stored address id for this widget to an Address; null leads to the
        // empty-views path.
        Address address = navigator.getAddress(context, AddressHelper.getAddressId(context, appWidgetId), appWidgetId);
        WeatherEntity weatherEntity;
        int timeZoneOffset = 0;
        boolean refreshData = false;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));

        // Alpha is set on the first RemoteViews, which the null branch replaces, so opacity set
        // here is not kept there.
        applyBackgroundAlpha(context, remoteViews, appWidgetId, WidgetSettings.getWidgetOpacity(context));

        if (address == null) {
            remoteViews = createTransparentEmptyViews(context, appWidgetId);
        } else {
            weatherEntity = address.getWeatherEntity();
            remoteViews.setTextViewText(R.id.tv_address_name, address.getAddressName());
            // Device-zone date as a starting value; each branch below overwrites it.
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));
            if (weatherEntity != null) {
                try {
                    // Hours times 3,600,000 gives milliseconds, e.g. -3.0 becomes -10,800,000.
                    // This only survives if the zone steps below throw; if this line throws, the
                    // offset stays 0.
                    timeZoneOffset = (int) (weatherEntity.getOffset() * 60.0F * 60.0F * 1000.0F);
                    // The current-location address takes the device zone's raw offset, plus DST
                    // savings when DST applies at this moment.
                    if (address.getIsCurrentAddress()) {
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += TimeZone.getDefault().getDSTSavings();
                        }
                        // Any mismatch is settled in favour of the zone value, so after a normal
                        // run timeZoneOffset is the zone's current offset.
                        if (timeZoneOffset != rawOffset) {
                            timeZoneOffset = rawOffset;
                        }
                    } else {
                        // Saved addresses look up the zone id from the weather data and apply the
                        // same raw-plus-DST sum.
                        TimeZone tz = TimeZone.getTimeZone(weatherEntity.getTimezone());
                        int rawOffset = tz.getRawOffset();
                        if (tz.inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += tz.getDSTSavings();
                        }
                        if (timeZoneOffset != rawOffset) {
                            timeZoneOffset = rawOffset;
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(new Object[]{e});
                }

                // Date is redrawn using the weather data's zone.
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weatherEntity.getTimezone()));
                remoteViews.setTextViewText(R.id.tv_summary, formatLabel(weatherEntity.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_summary, getStyleId(weatherEntity.getCurrently().getSummary(), weatherEntity.getCurrently().getIcon()));
                // Unit C sends values through fahrenheitToCelsius; any other unit shows them as
                // stored. Rounding gives whole numbers, e.g. 58.4 becomes 58. Index 0 of daily
                // data must exist for max and min.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())));
                }
                // Time is formatted with timeZoneOffset to show the location's clock; 24-hour mode
                // clears tv_time_type so no marker appears.
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(timeZoneOffset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatUtils.formatNow(timeZoneOffset, "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(timeZoneOffset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }

                // A refresh starts once data is 30 minutes old (1,800,000 ms) and NetworkUtils.isConnected()
                // holds. failedAddressIds is not consulted here.
                if ((System.currentTimeMillis() - weatherEntity.getUpdated()) >= 1800000 && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                }
            } else {
                // Addresses already in failedAddressIds get no second refresh. refreshData is set only
                // when one starts here.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    refreshData = true;
                    startRefreshService(context, address);
                }
                // With no weather the date and time use the current moment without any zone
                // offset.
                remoteViews.setTextViewText(R.id.tv_widget_date, DateFormatter.format(System.currentTimeMillis(), "EEEE, MMMM dd"));
                remoteViews.setTextViewText(R.id.tv_summary, "--");
                remoteViews.setTextViewText(R.id.tv_temp, "--");
                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");
                // A fixed cloudy icon fills the condition slot while data is missing.
                remoteViews.setImageViewResource(R.id.iv_summary, R.drawable.ic_cloudy_max);

                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatter.format(System.currentTimeMillis(), "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }
            }

            // Called on both non-empty paths.
            updateRefreshState(context, appWidgetId);

            // Set after updateRefreshState: a fetch started by this call swaps the static refresh
            // icon for the animated one.
            if (refreshData) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Binding needs a non-null address, so it happens only in this branch.
            bindWidgetActions(context, remoteViews, appWidgetId, address);
        }

        // The one push to the host for every path; changes made after it are not shown.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
