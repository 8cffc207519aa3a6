/*
 * Renders a one-row home-screen weather widget for a single widget ID, using layout checks,
 * settings fields and view helpers inherited from BaseAppWidget. updateWidget reads the address ID
 * saved for the widget and resolves it to an Address through a WidgetAddressNavigator created on
 * first use. It then fills a RemoteViews built from the layout that getLayoutResId picks. Clock
 * and date are first set from the device time zone, then replaced with the location's local time
 * when weather is stored. Without weather, placeholders are shown and a refresh may start, and
 * both paths end by handing the views to AppWidgetManager.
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

public class WidgetProvider_4x1 extends BaseAppWidget {
    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x1.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // The checks run in a fixed order and the first one met wins, so meeting the medium check
        // selects that layout even if the later checks would also hold; when none holds, the plain
        // 4x1 layout is returned.
        if (isMediumHeightMet(context)) {
            return R.layout.view_widget_4x1_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_4x1_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_4x1_hl;
        }
        return R.layout.view_widget_4x1;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // navigator is an inherited field, built once on the first update and reused afterwards;
        // dataManager must already be non-null here.
        if (navigator == null) {
            navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
        }

        // A null result from the navigator selects the empty state below.
        int addressId = AddressHelper.getAddressId(context, widgetId);
        Address address =
                navigator.getAddress(context, addressId, widgetId);
        // Created before the null check so the populated branch can write into it; the empty
        // branch discards it for createEmptyViews.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        boolean startRefresh = false;

        if (address == null) {
            views = createEmptyViews(context, widgetId);
        } else {
            WeatherEntity weather = address.getWeatherEntity();
            // Device-time defaults are written before the weather check, so time, date, name and
            // background are filled even when no weather is stored. In 12h mode the hour uses
            // hh:mm and the AM/PM marker goes into tv_widget_hour_type, which is otherwise blank.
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
                    // getOffset is in hours, so 5.5 gives 5.5 × 3,600,000 = 19,800,000 ms. If a
                    // later step throws, offset keeps this value; if this line throws, it stays 0.
                    offset = (int) (weather.getOffset() * 60.0F * 60.0F * 1000.0F);
                    // Use the time zone's current offset, including daylight saving time
                    if (address.getIsCurrentAddress()) {
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += TimeZone.getDefault().getDSTSavings();
                        }
                        // The zone's current offset replaces the stored one whenever the two
                        // differ, so the stored hours only survive when the lookup throws.
                        // Example: a raw offset of 3,600,000 during daylight time with 3,600,000
                        // DST savings gives 7,200,000 ms.
                        if (offset != rawOffset) {
                            offset = rawOffset;
                        }
                    } else {
                        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise,
                        // which gives an offset of 0.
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

                // These calls overwrite the device-time defaults: the date uses the weather's zone
                // ID and the hour is formatted from the offset computed above.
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

                // The stored value is shown unchanged with an F label, and it goes through
                // fahrenheitToCelsius only when the setting is exactly "C". Math.round rounds half
                // up, so 71.5 shows as 72.
                if (temperatureUnit.equals("C")) {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weather.getCurrently().getTemperature()))));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "C");
                } else {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "F");
                }
                views.setImageViewBitmap(R.id.iv_background_widget, null);
                StringBuilder chanceOfRain = new StringBuilder();
                chanceOfRain.append("(");
                chanceOfRain.append(AppUtils.formatPrecipType(context, weather.getCurrently().getPrecipType()));
                chanceOfRain.append(")");
                try {
                    chanceOfRain.append(" ").append((int) (weather.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException nfe) {
                    chanceOfRain.append(" ").append(0);
                }
                chanceOfRain.append("%");

                // Check if weather should update
                if (System.currentTimeMillis() - weather.getUpdated() >= 1800000L && NetworkUtils.isConnected()) {
                    // Fires when the data is at least 1,800,000 ms (30 minutes) old and the device
                    // is online. startRefresh stays false, so a refresh for stale data does not
                    // turn on the animation.
                    startRefreshService(context, address);
                    startRefresh = false;
                }
            } else {
                // The set holds address IDs as strings, so the int ID is converted first. An
                // address whose load failed is not retried on its own.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                    startRefresh = true;
                }

                // Placeholders for an address without weather; the unit is blanked so that "--" is
                // not followed by C or F.
                views.setTextViewText(R.id.tv_widget_summary, "--");
                views.setImageViewResource(R.id.iv_widget_summary, getStyleId("", ""));
                views.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));
                views.setTextViewText(R.id.tv_widget_temperature, "--");
                views.setTextViewText(R.id.tv_widget_temp_unit, "");
            }

            // The previous and next arrows show only when itemCount is above one; a count of zero
            // or one hides both.
            if (itemCount <= 1) {
                views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            updateRefreshState(context, widgetId);

            // True only when this call started a refresh for missing weather; the static refresh
            // icon is then hidden and its animated counterpart shown.
            if (startRefresh) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Actions are bound only for a resolved address, so the views from createEmptyViews
            // get none here.
            bindWidgetActions(context, views, widgetId, address);
        }
        // Runs after both branches and pushes either the filled layout or the empty views for this
        // widget ID.
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
