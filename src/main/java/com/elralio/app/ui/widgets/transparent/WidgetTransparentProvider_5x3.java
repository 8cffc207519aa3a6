/*
 * Builds and pushes the RemoteViews for a transparent weather widget tied to one stored address.
 * It first picks a layout by the available height, then resolves the widget's address. It then
 * renders either placeholder dashes or the stored current and daily weather. When no weather is
 * stored, or the stored weather is at least half an hour old, and the device is online, a refresh
 * is started through the base class. The inherited navigator, timeFormat and temperatureUnit
 * supply the address lookup and display settings.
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

import unnamed.AppUtils;
import unnamed.WidgetSettings;
import unnamed.AddressHelper;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.Logger2;

public class WidgetTransparentProvider_5x3 extends BaseAppWidget {

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x3.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // Height checks run medium, then standard, then minimum, and the first that holds picks
        // the layout. If none holds, the plain layout is returned, so reordering the branches
        // changes which layout a device gets.
        if (isMediumHeightMet(context) ) {
            return R.layout.view_widget_transparent_5x3_note8;
        }
        else if  (isStandardHeightMet(context)) {
            return R.layout.view_widget_transparent_5x3_s8;
        }
        else if  (isMinimumHeightMet(context)) {
            return R.layout.view_widget_transparent_5x3_hl;
        }
        return R.layout.view_widget_transparent_5x3;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The widget id maps to a stored address id, which the inherited navigator turns into an
        // Address. A null result sends the widget down the empty-view path.
        int widgetLocationId = AddressHelper.getAddressId(context, appWidgetId);

        Address address = navigator.getAddress(context, widgetLocationId, appWidgetId );

        // This is built before the null check. On the null path it is replaced by
        // createTransparentEmptyViews, so only the address paths use this layout.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));


        boolean isFetching = false;

        if (address == null) {
            remoteViews = createTransparentEmptyViews(context, appWidgetId);
        } else {
            WeatherEntity weatherEntity = address.getWeatherEntity();

            //Shared view
            remoteViews.setTextViewText(R.id.tv_address_name, address.getAddressName());
            // The date starts in the device's zone, and both branches below overwrite it. The
            // loading path uses a fixed "EEEE, MMMM dd" pattern, and the loaded path uses the
            // weather's own zone.
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));

            if (weatherEntity == null) {

                //refresh new data
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId()))
                        && NetworkUtils.isConnected()) {

                    // Reached only when this address's last load has not failed, so repeated updates
                    // retry no failed load; the flag swaps in the refresh animation below.
                    isFetching = true;
                    startRefreshService(context, address);
                }

                //view loading mode
                remoteViews.setTextViewText(R.id.tv_widget_date, DateFormatter.format(System.currentTimeMillis(),
                        "EEEE, MMMM dd"));
                // Until weather exists, every value field shows "--" and the summary image is a
                // cloudy icon.
                remoteViews.setTextViewText(R.id.tv_summary, "--");
                remoteViews.setTextViewText(R.id.tv_temp, "--");
                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");

                remoteViews.setTextViewText(R.id.tv_wind, "--");
                remoteViews.setTextViewText(R.id.tv_rain_probability, "--");
                remoteViews.setTextViewText(R.id.tv_humidity, "--");
                remoteViews.setTextViewText(R.id.tv_uv_index, "--");

                remoteViews.setImageViewResource(R.id.iv_summary, R.drawable.ic_cloudy_max);

                // The loading clock formats the device's current time with no zone offset. In 12h
                // mode the marker field gets the "a" pattern; in 24h mode it is set to an empty
                // string.
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatter.format(System.currentTimeMillis(), "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }

            } else {

                int offset = 0;
                String timezone = weatherEntity.getTimezone();


                try {
                    // The entity offset is in hours and becomes milliseconds: 5.5 gives 5.5 ×
                    // 3,600,000 = 19,800,000. This value is kept only if a later step in this
                    // block throws; otherwise the zone lookups below replace it.
                    offset = (int) (weatherEntity.getOffset() * 60 * 60 * 1000f);

                    if (address.getIsCurrentAddress()) {

                        //the current address uses the device's time zone offset
                        int currentTimeZoneOffset = TimeZone.getDefault().getRawOffset();
                        // The device's own location follows the device zone: the raw offset, plus
                        // DST savings while daylight time is in effect. For example, 3,600,000 +
                        // 3,600,000 = 7,200,000 ms.
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            currentTimeZoneOffset += TimeZone.getDefault().getDSTSavings(); // DST is in effect, add the DST savings
                        }

                        if (offset != currentTimeZoneOffset) {
                            offset = currentTimeZoneOffset;
                        }

                    } else {

                        // Other addresses use the entity's zone id. Java's TimeZone.getTimeZone
                        // returns GMT for an id it does not recognise, which yields an offset of 0
                        // here.
                        TimeZone tz = TimeZone.getTimeZone(timezone);
                        int rawOffset = tz.getRawOffset();
                        if (tz.inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += tz.getDSTSavings(); // DST is in effect, add the DST savings
                        }

                        if (offset != rawOffset)
                            offset = rawOffset;
                    }

                } catch (Exception ex) {
                    // A failure is logged, and the clock keeps the offset reached so far: 0 if the
                    // entity offset itself could not be read.
                    Logger2.error(ex);
                }

                // Rewrites the date in the weather's zone rather than the device's.
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, timezone));

                //summary
                remoteViews.setTextViewText(R.id.tv_summary, formatLabel(weatherEntity.getCurrently().getSummary(), context));


                //humidity and UV index
                remoteViews.setTextViewText(R.id.tv_humidity, (Math.round(weatherEntity.getCurrently().getHumidity() * 100.0)) + "%");
                remoteViews.setTextViewText(R.id.tv_uv_index, AppUtils.formatUvIndex(context, weatherEntity.getCurrently().getUvIndex()));

                remoteViews.setImageViewResource(R.id.iv_summary, getStyleId(weatherEntity.getCurrently().getSummary(), weatherEntity.getCurrently().getIcon()));
                // Today's values come from the first daily entry, so the daily list needs at least
                // one element; that same entry feeds the max and min below.
                remoteViews.setImageViewResource(R.id.iv_moon_phases, AppUtils.getMoonPhaseIcon(weatherEntity.getDaily().getData().get(0).getMoonPhase()));

                // With unit "C", the stored temperatures pass through AppUtils.fahrenheitToCelsius
                // before rounding. Any other unit shows the stored value rounded, so 71.6 becomes
                // "72".
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getCurrently().getTemperature()))));

                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));

                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())));
                }

                // Unlike the loading clock, this clock uses the computed offset, so a remote
                // address shows its own local time.
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatUtils.formatNow(offset, "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }

                // Produces "(" + formatted precipitation type + ") " + percent + "%". The
                // probability is multiplied by 100 and cast to int, which truncates, so 0.479
                // gives 47.
                StringBuilder infoRainBuilder = new StringBuilder();
                infoRainBuilder.append("(").append(AppUtils.formatPrecipType(context, weatherEntity.getCurrently().getPrecipType())).append(")");

                try {
                    infoRainBuilder.append(" ").append(((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0)));
                } catch (NumberFormatException e) {
                    infoRainBuilder.append(" 0");
                }

                infoRainBuilder.append("%");

                remoteViews.setTextViewText(R.id.tv_rain_probability, infoRainBuilder.toString());

                remoteViews.setTextViewText(R.id.tv_wind, AppUtils.formatWindSpeed(context, weatherEntity.getCurrently().getWindSpeed(), false));


                //Older than 30 minutes - refresh new data
                if ((System.currentTimeMillis() - weatherEntity.getUpdated()) >= 1800000L
                        && NetworkUtils.isConnected()) {

                    // Data last updated at least 1,800,000 ms ago triggers a refresh while online;
                    // for example, 31 minutes old is 1,860,000. This render still shows the older
                    // data.
                    startRefreshService(context, address);
                }

                // Adapter binding and the data-changed notice happen only when weather exists; the
                // loading path skips both.
                bindRemoteAdapters(context, remoteViews, appWidgetId);

                AppUtils.notifyWidgetDataChanged(context, appWidgetId); //update refresh data view

            }
            // Runs on both address paths, before the fetching flag changes the refresh icons on
            // these views.
            updateRefreshState(context, appWidgetId);

            // The flag is set only when a missing-weather address started a fetch. It hides the
            // static refresh icon and shows the animated one for this render.
            if (isFetching) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Actions are bound only when an address exists; the empty views carry whatever
            // createTransparentEmptyViews sets up.
            bindWidgetActions(context, remoteViews, appWidgetId, address);

        }

        // Every path ends here, pushing whichever RemoteViews was built for this widget id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
