/*
 * Fills a two-row transparent weather widget from the address stored for each widget id.
 * getLayoutResId picks one of four layouts from height checks, then updateWidget writes into it. A
 * missing address yields empty views; stored weather yields condition, temperatures, humidity, UV,
 * moon phase, precipitation, wind and a clock in the location's zone; absent weather yields "--"
 * placeholders and may start a fetch. Each path ends with one updateAppWidget call.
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

public class WidgetTransparentProvider_5x2 extends BaseAppWidget {
    @Override

    public int getRowCount() {
        // Two rows, as reported to BaseAppWidget.
        return 2;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x2.class;
    }

    @Override
    public int getLayoutResId(Context context) {
        // First true check wins, in the order medium, standard, minimum; the plain 5x2 layout is
        // used when none holds.
        if (isMediumHeightMet(context)) {
            return R.layout.view_widget_transparent_5x2_note8;
        } else if (isStandardHeightMet(context)) {
            return R.layout.view_widget_transparent_5x2_s8;
        } else if (isMinimumHeightMet(context)) {
            return R.layout.view_widget_transparent_5x2_hl;
        } else {
            return R.layout.view_widget_transparent_5x2;
        }
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // navigator resolves the address id saved for this widget id; null selects the empty-views
        // branch.
        Address address = navigator.getAddress(context, AddressHelper.getAddressId(context, appWidgetId), appWidgetId);
        WeatherEntity weatherEntity;
        int timeZoneOffset = 0;
        boolean refreshData = false;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));

        // The null branch builds a new RemoteViews, so alpha applied here is dropped on that path.
        applyBackgroundAlpha(context, remoteViews, appWidgetId, WidgetSettings.getWidgetOpacity(context));

        if (address == null) {
            remoteViews = createTransparentEmptyViews(context, appWidgetId);
        } else {
            weatherEntity = address.getWeatherEntity();
            remoteViews.setTextViewText(R.id.tv_address_name, address.getAddressName());
            // Interim device-zone date; both data branches write the date again.
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID()));
            if (weatherEntity != null) {
                try {
                    // Converts hours to milliseconds, e.g. 1.0 becomes 3,600,000. It remains in
                    // force only if the zone code below throws; a throw on this line leaves 0.
                    timeZoneOffset = (int) (weatherEntity.getOffset() * 60.0F * 60.0F * 1000.0F);
                    // The current-location address uses the device zone: raw offset plus DST
                    // savings when DST is active now, e.g. 3,600,000 + 3,600,000 = 7,200,000 for
                    // UTC+1 in summer.
                    if (address.getIsCurrentAddress()) {
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                            rawOffset += TimeZone.getDefault().getDSTSavings();
                        }
                        // A differing value is replaced, so a normal run leaves timeZoneOffset
                        // equal to the zone's current offset.
                        if (timeZoneOffset != rawOffset) {
                            timeZoneOffset = rawOffset;
                        }
                    } else {
                        // Any other address takes its zone from the weather data's zone id.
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

                // Replaces the interim date with one in the data's own zone.
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weatherEntity.getTimezone()));
                remoteViews.setTextViewText(R.id.tv_summary, formatLabel(weatherEntity.getCurrently().getSummary(), context));
                // Humidity fraction to rounded percent, e.g. 0.81 gives 81%.
                remoteViews.setTextViewText(R.id.tv_humidity, Math.round(weatherEntity.getCurrently().getHumidity() * 100.0) + "%");
                remoteViews.setTextViewText(R.id.tv_uv_index, AppUtils.formatUvIndex(context, weatherEntity.getCurrently().getUvIndex()));
                remoteViews.setImageViewResource(R.id.iv_summary, getStyleId(weatherEntity.getCurrently().getSummary(), weatherEntity.getCurrently().getIcon()));
                // Daily data needs at least one entry; index 0 supplies the moon phase here and
                // max/min below, with no guard around the lookup.
                remoteViews.setImageViewResource(R.id.iv_moon_phases, AppUtils.getMoonPhaseIcon(weatherEntity.getDaily().getData().get(0).getMoonPhase()));
                // C converts through fahrenheitToCelsius; other units show stored values.
                // Math.round yields whole numbers, e.g. 32.5 gives 33.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(weatherEntity.getDaily().getData().get(0).getTemperatureMin()))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())));
                }
                // The clock applies timeZoneOffset; 24-hour mode empties tv_time_type so no marker
                // is shown.
                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(timeZoneOffset, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatUtils.formatNow(timeZoneOffset, "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatUtils.formatNow(timeZoneOffset, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }

                // Text takes the form (type) NN%, where NN is probability times 100 cast to int,
                // so 0.999 gives 99, truncated, not rounded.
                StringBuilder precipitationTextBuilder = new StringBuilder();
                precipitationTextBuilder.append("(");
                precipitationTextBuilder.append(AppUtils.formatPrecipType(context, weatherEntity.getCurrently().getPrecipType()));
                precipitationTextBuilder.append(")");
                try {
                    precipitationTextBuilder.append(" ");
                    precipitationTextBuilder.append((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException e) {
                    precipitationTextBuilder.append(" 0");
                }
                precipitationTextBuilder.append("%");
                remoteViews.setTextViewText(R.id.tv_rain_probability, precipitationTextBuilder.toString());

                remoteViews.setTextViewText(R.id.tv_wind, AppUtils.formatWindSpeed(context, weatherEntity.getCurrently().getWindSpeed(), false));

                // Data 30 minutes old (1,800,000 ms) or older triggers a refresh when
                // NetworkUtils.isConnected() holds. No failedAddressIds check or animation applies here.
                if ((System.currentTimeMillis() - weatherEntity.getUpdated()) >= 1800000 && NetworkUtils.isConnected()) {
                    startRefreshService(context, address);
                }
            } else {
                // Ids in failedAddressIds are skipped so failed loads aren't retried. refreshData marks that
                // this call started one.
                if (!AddressHelper.failedAddressIds.contains(String.valueOf(address.getId())) && NetworkUtils.isConnected()) {
                    refreshData = true;
                    startRefreshService(context, address);
                }
                // No weather means no zone, so date and time use the current moment with no
                // offset.
                remoteViews.setTextViewText(R.id.tv_widget_date, DateFormatter.format(System.currentTimeMillis(), "EEEE, MMMM dd"));
                remoteViews.setTextViewText(R.id.tv_summary, "--");
                remoteViews.setTextViewText(R.id.tv_temp, "--");
                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");
                remoteViews.setTextViewText(R.id.tv_wind, "--");
                remoteViews.setTextViewText(R.id.tv_rain_probability, "--");
                remoteViews.setTextViewText(R.id.tv_humidity, "--");
                remoteViews.setTextViewText(R.id.tv_uv_index, "--");
                // Fixed cloudy icon while data is missing.
                remoteViews.setImageViewResource(R.id.iv_summary, R.drawable.ic_cloudy_max);

                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatter.format(System.currentTimeMillis(), "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }
            }

            // Runs for both the weather and placeholder paths.
            updateRefreshState(context, appWidgetId);

            // Follows updateRefreshState; a fetch begun by this call hides the static refresh icon
            // and shows the animated one.
            if (refreshData) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }

            // Only reached with a non-null address.
            bindWidgetActions(context, remoteViews, appWidgetId, address);
        }

        // Every path's views reach the host only through this call, so new setters belong above
        // it.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
