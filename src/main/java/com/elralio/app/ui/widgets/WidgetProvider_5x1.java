/*
 * Fills a one-row weather widget for a saved address with clock, date, place name, current
 * condition with icon and background, current temperature and the day's high and low. updateWidget
 * resolves the address through the shared navigator and falls back to the inherited empty views
 * when there is none. Otherwise it writes device-time fields first and overwrites them once
 * weather is loaded. The clock's offset is taken from the time zone rules for the current date
 * rather than only the stored hour value, so daylight saving shows in the time. Missing weather
 * yields "--" placeholders and may start a load, and weather thirty minutes old or more starts a
 * refresh when online.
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

import unnamed.AddressHelper;
import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.Logger2;
import unnamed.WidgetAddressNavigator;

public class WidgetProvider_5x1 extends BaseAppWidget {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_5x1.class;
    }

    /**
     * The first height check met wins, in medium, standard, minimum order; the plain 5x1 layout is
     * used when none is met.
     */
    @Override
    public int getLayoutResId(Context context) {

        if (isMediumHeightMet(context))
            return R.layout.view_widget_5x1_note8;

        if (isStandardHeightMet(context))
            return R.layout.view_widget_5x1_s8;

        if (isMinimumHeightMet(context))
            return R.layout.view_widget_5x1_hl;

        return R.layout.view_widget_5x1;
    }

    @Override
    public int getRowCount() {
        return 1;
    }


    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (navigator == null) {
            // The navigator is built once and kept in the field for later updates.
            navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
        }
        // The stored address id for this widget id is passed to the navigator together with the
        // widget id; a null result sends the update down the empty-views path.
        Address address = navigator.getAddress(context, AddressHelper.getAddressId(context, appWidgetId), appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));


        if (address == null) {
            // no default address
            remoteViews = createEmptyViews(context, appWidgetId);
        } else {
            WeatherEntity weatherModel = address.getWeatherEntity();

            // The device clock goes in first so a time remains when no weather is loaded; the
            // weather branch overwrites it with the location's time.
            remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            //using android default system time, force set hour type is empty
            remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

            //detect hour type in app
            if (timeFormat.equals("12h")) {
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }

            // The date starts in the device zone and is replaced with the weather entity's zone
            // further down when weather exists.
            String timeZone = TimeZone.getDefault().getID();

            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, timeZone));
            remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

            boolean reloading = false;
            if (weatherModel != null) {

                // Timezone offset in milliseconds, corrected for daylight saving time
                int offset = 0;
                try {
                    // The hour-based offset is only a starting value: both branches below end with
                    // offset equal to the zone-derived value, since each != check replaces it
                    // whenever the two differ.
                    offset = (int) (weatherModel.getOffset() * 60 * 60 * 1000);

                    // The current-location address takes its offset from the device's default
                    // zone; any other address uses the zone named in the weather data.
                    if (address.getIsCurrentAddress()) {
                        // Raw offset plus DST savings when the current date is in daylight time: a
                        // zone at +1 h raw with a 1 h saving gives 3,600,000 + 3,600,000 =
                        // 7,200,000 ms in summer and 3,600,000 in winter.
                        int dstOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            dstOffset += TimeZone.getDefault().getDSTSavings();
                        }
                        if (offset != dstOffset) {
                            offset = dstOffset;
                        }
                    } else {
                        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an
                        // unknown timezone string leads to an offset of 0.
                        TimeZone currentTZ = TimeZone.getTimeZone(weatherModel.getTimezone());
                        int dstOffset = currentTZ.getRawOffset();
                        if (currentTZ.inDaylightTime(Calendar.getInstance().getTime())) {
                            dstOffset += currentTZ.getDSTSavings();
                        }

                        if (offset != dstOffset) {
                            offset = dstOffset;
                        }
                    }
                } catch (Exception e) {
                    // Any exception leaves offset at its last assigned value: 0 if getOffset
                    // failed, or the hour-based value if a later zone lookup failed.
                    Logger2.error(e);
                }

                // Once weather is loaded the date follows the weather entity's zone instead of the
                // device zone.
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weatherModel.getTimezone()));
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "HH:mm"));
                //24h format, force set hour type is empty
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

                //detect hour type in app
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(offset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatUtils.formatNow(offset, "a"));
                }
                remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
                // Summary and icon read the current conditions, so getCurrently must return a
                // value or these calls throw.
                remoteViews.setTextViewText(R.id.tv_widget_summary, formatLabel(weatherModel.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId(weatherModel.getCurrently().getSummary(), weatherModel.getCurrently().getIcon()));
                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, weatherModel.getCurrently().getIcon()));

                // Stored temperatures are treated as Fahrenheit and converted only for the C
                // setting, so 50 F shows as 10. The day's high and low come from the first daily
                // entry, which must exist.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "C");
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherModel.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weatherModel.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "F");
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(weatherModel.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(weatherModel.getDaily().getData().get(0).getTemperatureMin())));
                }

                // The bitmap on this view is cleared whenever weather is shown.
                remoteViews.setImageViewBitmap(R.id.iv_background_widget, null);

                StringBuilder rain = new StringBuilder();
                rain.append("(").append(AppUtils.formatPrecipType(context, weatherModel.getCurrently().getPrecipType())).append(")");
                try {
                    rain.append(" ").append((int) (weatherModel.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException e) {
                    rain.append(" 0");
                }
                rain.append("%");

                // getUpdated is compared as epoch milliseconds against 30 * 60 * 1000 = 1,800,000,
                // so data exactly thirty minutes old already starts a refresh when online; the old
                // values stay shown meanwhile.
                boolean needReload = (System.currentTimeMillis() - weatherModel.getUpdated()) >= (30 * 60 * 1000);

                if (needReload && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                }

            } else {

                // Skipped when this address id is already in failedAddressIds, so repeated
                // updates don't retry a failed load. Only a load started here sets reloading.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    reloading = true;
                    startRefreshService(context, address);
                }

                // With no weather the summary, high, low and current temperature become "--", and
                // the unit is blanked so no C or F sits beside the dashes.
                remoteViews.setTextViewText(R.id.tv_widget_summary, "--");

                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");

                remoteViews.setImageViewResource(R.id.iv_widget_summary, getStyleId("", ""));

                remoteViews.setImageViewBitmap(R.id.iv_default_background_widget, createBackground(context, ""));

                remoteViews.setTextViewText(R.id.tv_widget_temperature, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "");
            }

            // check list >1
            if (itemCount <= 1) {
                // itemCount is inherited state; the previous and next arrows appear only when
                // there is more than one item to step through.
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            // The reloading override below is applied after this call, so a load started in this
            // update ends with the animation shown on these views.
            updateRefreshState(context, appWidgetId);

            if (reloading) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Click actions are bound last and get the resolved address along with the widget id.
            bindWidgetActions(context, remoteViews, appWidgetId, address);

        }

        // Pushes the filled or the empty views; this is the only updateAppWidget call in this
        // method.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
