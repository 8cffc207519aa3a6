/*
 * Static helpers that turn weather API values (Fahrenheit, inches per hour, millibars, miles per
 * hour, 0-to-1 fractions, icon names) into display text and drawable or colour resources, plus
 * widget, intent and system helpers. The unit-aware formatters read the WeatherSettings singleton
 * on every call, so a changed setting shows on the next call with nothing cached here. Resource
 * string arrays are indexed by enum ordinal or by a computed level, so their order must match.
 * Widget refreshes find the app's own providers through the package manager and send each one an
 * explicit update broadcast.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.weatherpro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Helpers for units, lists, icons and display texts shared across the app.
 */
public class AppUtils {
    /**
     * Pool that getBgImageId draws from, so each list position gets one of these three pictures at
     * random.
     */
    public static final int[] BACKGROUND_IMAGES = {R.drawable.bg_clear_day, R.drawable.bg_cloudy, R.drawable.bg_rain};
    /**
     * One shared unseeded Random, so positions get different pictures from run to run.
     */
    public static final Random random = new Random();

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /**
     * The API gives temperatures in Fahrenheit; they are shown in Celsius unless Fahrenheit is set.
     */
    public static double convertTemperature(double fahrenheit) {
        // The setting is read on every call, so a switch of unit takes effect on the next value
        // shown.
        return WeatherSettings.getInstance().isFahrenheitTemperature() ? fahrenheit : fahrenheitToCelsius(fahrenheit);
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        // Example: 50 °F gives (50 - 32) * 5 / 9 = 10 °C; the arithmetic is in double, so 33 °F
        // gives about 0.56 rather than 0.
        return (fahrenheit - 32) * 5 / 9;
    }

    public static String getDisplayName(Context context, DistanceUnit unit) {
        // The distance_units array must list its names in the enum's declaration order, because
        // the ordinal picks the entry.
        return context.getResources().getStringArray(R.array.distance_units)[unit.ordinal()];
    }

    public static String formatTemperature(double fahrenheit) {
        // Math.round rounds half up to a long: 50.9 °F is 10.5 °C and shows as "11"; no unit sign
        // is added here.
        return String.valueOf(Math.round(convertTemperature(fahrenheit)));
    }

    public static String getTemperatureUnit() {
        return WeatherSettings.getInstance().isFahrenheitTemperature() ? "°F" : "°C";
    }

    public static String formatDewPoint(double fahrenheit) {
        return formatTemperature(fahrenheit) + "°";
    }

    public static String formatHumidity(Context context, double humidity, boolean shortForm) {
        // Humidity arrives as a fraction: 0.634 becomes 63.4, rounds to 63 and shows as "63%".
        return Math.round(humidity * 100) + "%";
    }

    public static String formatCloudCover(double cloudCover) {
        return Math.round(cloudCover * 100) + "%";
    }

    public static String formatPrecipProbability(double probability) {
        return Math.round(probability * 100) + "%";
    }

    /**
     * The API gives inches per hour; shown in the unit of the settings, the unit left out in short form.
     */
    public static String formatPrecipitation(Context context, double inches, DecimalFormat format, boolean shortForm) {
        // The stored unit name defaults to "mm" when none is set; it must be a DistanceUnit
        // constant name, since valueOf below throws IllegalArgumentException otherwise.
        String unit = WeatherSettings.getInstance().getPrecipitationUnit(DistanceUnit.mm.toString());
        // Any unit other than inches is treated as millimetres: 0.1 in gives 0.1 * 25.4 = 2.54.
        double value = TextUtils.equals(unit, DistanceUnit.in.toString()) ? inches : inches * 25.4;
        // With the "#0.##" format, 2.54 shows as "2.54"; the long form appends a space and the
        // unit's display name.
        return format.format(value) + (shortForm ? "" : " " + getDisplayName(context, DistanceUnit.valueOf(unit)));
    }

    public static String formatPressure(Context context, double mbar, DecimalFormat format, boolean shortForm, boolean unused) {
        // Defaults to millibars when nothing is stored; an unknown stored name makes valueOf throw
        // IllegalArgumentException.
        PressureUnit unit = PressureUnit.valueOf(WeatherSettings.getInstance().getPressureUnit(PressureUnit.mbar.toString()));
        // Example for 1013 mbar: 1013 * 0.750062 = 759.81 mmHg, 1013 * 0.02953 = 29.91 inHg, and
        // mbar is passed through unchanged.
        double value = unit == PressureUnit.mmHg ? mbarToMmHg(mbar) : unit == PressureUnit.inHg ? mbarToInHg(mbar) : mbar;
        // The display-name list is indexed by ordinal, so it must follow the enum's declaration
        // order.
        return format.format(value) + (shortForm ? "" : " " + PressureUnit.getDisplayNames(context).get(unit.ordinal()));
    }

    public static String formatWindSpeed(Context context, double mph, boolean shortForm) {
        // Defaults to km/h when no wind unit is stored.
        SpeedUnit unit = SpeedUnit.valueOf(WeatherSettings.getInstance().getWindSpeedUnit(SpeedUnit.Kmh.toString()));
        // Every unit other than Ms, Mph and Knot ends in the km/h branch; 10 mph gives 4.47 m/s,
        // 8.69 knots or 16.09 km/h.
        double value = unit == SpeedUnit.Ms ? mphToMs(mph) : unit == SpeedUnit.Mph ? mph : unit == SpeedUnit.Knot ? mphToKnots(mph) : mphToKmh(mph);
        // Speeds are rounded to whole numbers, so 16.09 km/h shows as "16" plus the unit name in
        // the long form.
        return Math.round(value) + (shortForm ? "" : " " + SpeedUnit.getDisplayNames(context).get(unit.ordinal()));
    }

    public static String getUvIndexLevel(Context context, double uvIndex) {
        // The uv_levels array needs at least five entries, one for each band below.
        String[] levels = context.getResources().getStringArray(R.array.uv_levels);
        // Bands: below 3 is 0, 3 to under 6 is 1, 6 to under 8 is 2, 8 to under 11 is 3, 11 and up
        // is 4; e.g. 6.0 gives 2, and NaN fails every test and gives 4.
        return levels[uvIndex < 3 ? 0 : uvIndex < 6 ? 1 : uvIndex < 8 ? 2 : uvIndex < 11 ? 3 : 4];
    }

    public static double mbarToMmHg(double mbar) {
        return mbar * 0.750062;
    }

    public static double mbarToInHg(double mbar) {
        return mbar * 0.0295300;
    }

    public static double mphToKmh(double mph) {
        return mph * 1.609344;
    }

    public static double mphToMs(double mph) {
        return mph * 0.44704;
    }

    public static double mphToKnots(double mph) {
        return mph * 0.868976;
    }

    public static double convertMphToOtherUnit(double mph) {
        // Always converts to km/h, whatever wind unit the settings hold.
        return mphToKmh(mph);
    }

    /**
     * The summaries come in English, the language of the app's texts.
     */
    public static String getSummaryText(String summary, Context context) {
        // The summary is returned unchanged, so null stays null.
        return summary;
    }

    /**
     * The icon of a weather condition of the API (clear-day, rain, ...).
     */
    public static int getSummaryIcon(String icon, String summary) {
        // A switch on a null String throws NullPointerException, so null is caught first and gets
        // the same cloud icon as any unknown name.
        if (icon == null) {
            return R.drawable.ic_cloud;
        }
        switch (icon) {
            case "clear-day":
                return R.drawable.ic_clear_day;
            case "clear-night":
                return R.drawable.ic_clear_night;
            case "rain":
                return R.drawable.ic_rain;
            case "snow":
                return R.drawable.ic_snow;
            case "sleet":
                return R.drawable.ic_sleet;
            case "wind":
                return R.drawable.ic_wind;
            case "fog":
                return R.drawable.ic_fog;
            case "partly-cloudy-day":
                return R.drawable.ic_partly_cloudy_day;
            case "partly-cloudy-night":
                return R.drawable.ic_partly_cloudy_night;
            default:
                return R.drawable.ic_cloud;
        }
    }

    public static int getPrecipIconRes(String precipType) {
        // The literal-first equals is null-safe: null and any other type both give the rain icon.
        return "snow".equals(precipType) ? R.drawable.ic_snow : "sleet".equals(precipType) ? R.drawable.ic_sleet : R.drawable.ic_rain;
    }

    public static int getHumidityIcon(double humidity) {
        return R.drawable.humidity;
    }

    /**
     * The screen background of a weather condition.
     */
    public static int getBackgroundForIcon(String icon) {
        if ("clear-day".equals(icon)) {
            return R.drawable.bg_clear_day;
        } else if ("clear-night".equals(icon) || "partly-cloudy-night".equals(icon)) {
            return R.drawable.bg_clear_night;
        } else if ("rain".equals(icon) || "sleet".equals(icon)) {
            return R.drawable.bg_rain;
        } else if ("snow".equals(icon)) {
            return R.drawable.bg_snow;
        }
        // Everything not matched above, including null, fog, wind and partly-cloudy-day, gets the
        // cloudy background.
        return R.drawable.bg_cloudy;
    }

    public static int getHomeBackground() {
        return R.drawable.bg_home;
    }

    /**
     * The colour behind a weather condition's rows.
     */
    public static int getBackgroundColor(Context context, String icon) {
        // The night test comes first, so "partly-cloudy-night" gets the night colour; null is
        // neither night nor wet and gets the day colour.
        boolean night = icon != null && icon.endsWith("night");
        boolean wet = "rain".equals(icon) || "snow".equals(icon) || "sleet".equals(icon);
        return ContextCompat.getColor(context, night ? R.color.bg_night : wet ? R.color.bg_wet : R.color.bg_day);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static Drawable getIconDrawable(Context context, String icon) {
        // A solid ColorDrawable in the condition's background colour, from getBackgroundColor.
        return new ColorDrawable(getBackgroundColor(context, icon));
    }

    public static void setIconBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The background image of a list position: positions not seen before get a random one, kept in ids.
     */
    public static int getBgImageId(List<Integer> ids, int position) {
        // Fills every missing position up to the asked one, so the list index always equals the
        // position; e.g. with ids empty and position 2, three random entries are added and the
        // third is returned. ids must be a mutable list.
        while (ids.size() <= position) {
            ids.add(BACKGROUND_IMAGES[random.nextInt(BACKGROUND_IMAGES.length)]);
        }
        // A negative position adds nothing and reads index 0, so ids must already hold at least
        // one entry in that case.
        return ids.get(Math.max(position, 0));
    }

    public static void loadBackground(Context context, int imageRes, int placeholderRes, ImageView imageView) {
        // Android resource ids are never 0, so 0 means no image and the placeholder is shown
        // instead.
        imageView.setImageResource(imageRes != 0 ? imageRes : placeholderRes);
    }

    /**
     * The time zone's offset from UTC now, in milliseconds.
     */
    public static int getTimezoneOffset(String timeZone) {
        // An unknown zone ID makes TimeZone fall back to GMT, giving 0; the offset includes any
        // daylight saving in force now, e.g. "Asia/Kolkata" gives 19800000.
        return TimeZone.getTimeZone(timeZone).getOffset(System.currentTimeMillis());
    }

    /**
     * The compass point the wind comes from.
     */
    public static String getWindDirection(double bearing, Context context) {
        String[] points = context.getResources().getStringArray(R.array.wind_directions);
        // The double modulo maps negative bearings into 0..360 (-10 becomes 350); each name covers
        // 360 / n degrees. With 16 names: 350 / 22.5 = 15.56, rounds to 16, and the final % 16
        // wraps it to 0, the first name.
        return points[(int) Math.round(((bearing % 360) + 360) % 360 / (360.0 / points.length)) % points.length];
    }

    /**
     * Whether the device's GPS is on, which a high-accuracy fix needs.
     */
    public static boolean isLocationAvailable(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as unavailable.
        return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether there is no address, or one not yet named (a current location still being looked up).
     */
    public static boolean isAddressEmpty(com.elralio.weathersdk.models.Address address) {
        return address == null || TextUtils.isEmpty(address.getAddressName());
    }

    /**
     * Has every home-screen widget of the app drawn again by its provider.
     */
    public static void refreshWidgets(Context context) {
        for (ComponentName provider : getWidgetProviders(context)) {
            // Providers with no placed widget are skipped, so no broadcast goes out with an empty
            // id array.
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(provider);
            if (ids.length > 0) {
                sendWidgetUpdate(context, provider, ids);
            }
        }
    }

    public static void updateWidget(Context context, int appWidgetId) {
        for (ComponentName provider : getWidgetProviders(context)) {
            for (int id : AppWidgetManager.getInstance(context).getAppWidgetIds(provider)) {
                // Only the provider that owns the id gets a broadcast; an id no provider knows
                // sends nothing.
                if (id == appWidgetId) {
                    sendWidgetUpdate(context, provider, new int[]{appWidgetId});
                }
            }
        }
    }

    /**
     * The app's receivers of widget updates, i.e. its widget providers.
     */
    public static List<ComponentName> getWidgetProviders(Context context) {
        List<ComponentName> providers = new ArrayList<>();
        // setPackage limits the query to this app's receivers, so other apps' widget providers are
        // never returned.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Every receiver of the update action in this package is taken as a widget provider.
            providers.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return providers;
    }

    public static void sendWidgetUpdate(Context context, ComponentName provider, int[] appWidgetIds) {
        // The explicit component means only that provider receives the update, and the ids extra
        // tells it which of its widgets to redraw.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds));
    }

    /**
     * The widget's hourly and daily lists load their rows again.
     */
    public static void notifyWidgetDataChanged(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Each notified list has its RemoteViewsFactory reload its rows through onDataSetChanged.
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_hourly_list);
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_daily_list);
    }

    public static void openCalendar(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a widget's, start the
        // activity; without a matching app startActivity throws ActivityNotFoundException.
        context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openAlarm(Context context) {
        context.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean canRefreshData(Context context) {
        return NetworkUtils.isConnected();
    }

    /**
     * The kind of precipitation (rain, snow, sleet); rain when the API names none.
     */
    public static String formatPrecipType(Context context, String precipType) {
        // null or any unknown type gives the rain label.
        return context.getString("snow".equals(precipType) ? R.string.lbl_precip_snow
                : "sleet".equals(precipType) ? R.string.lbl_precip_sleet : R.string.lbl_precip_rain);
    }

    public static String formatUvIndex(Context context, double uvIndex) {
        // The cast truncates while the level uses the full value: 7.8 shows as "7" with the band
        // for 7.8, index 2.
        return (int) uvIndex + " (" + getUvIndexLevel(context, uvIndex) + ")";
    }

    /**
     * The icon of the moon's phase, 0 to 1 from new moon round to the next new moon.
     */
    public static int getMoonPhaseIcon(double moonPhase) {
        // The phase times 8 is rounded and wrapped to 0..7: 0.5 gives index 4, and 0.97 gives
        // 7.76, rounds to 8 and wraps to 0, the new-moon icon again.
        return MoonPhase.ICONS[(int) Math.round(moonPhase * 8) % 8];
    }

    public static double celsiusToFahrenheit(double celsius) {
        // Example: 10 °C gives 10 * 9 / 5 + 32 = 50 °F.
        return celsius * 9 / 5 + 32;
    }

    /**
     * The letter after the degree sign of the temperature unit in the settings.
     */
    public static String getDegreeUnit() {
        return WeatherSettings.getInstance().isFahrenheitTemperature() ? "F" : "C";
    }

    /**
     * "HH:mm" to an hour and minute; what does not parse stays 0.
     */
    public static AlarmTime parseAlarmTime(String time) {
        AlarmTime alarmTime = new AlarmTime();
        try {
            String[] parts = time.split(":");
            // The hour is stored before the minute is parsed, so "7" keeps hour 7 and only the
            // minute fails; a null time fails at split.
            alarmTime.setHour(Integer.parseInt(parts[0]));
            alarmTime.setMinute(Integer.parseInt(parts[1]));
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the method never throws and always
            // returns an AlarmTime.
            Logger2.logError(e);
        }
        return alarmTime;
    }

    /**
     * The picture behind the widgets' previews: the home screen's.
     */
    public static int getWidgetBackground() {
        return getHomeBackground();
    }

    /**
     * Closes the lock-screen weather, e.g. while the phone rings.
     */
    public static void disableLockScreen(Context context) {
        // Stopping a service that is not running just returns false, so this can be called at any
        // time.
        context.stopService(new Intent(context, com.elralio.app.services.LockScreenService.class));
    }

    public static boolean isServiceRunning(Context context, Class<?> service) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name; Integer.MAX_VALUE puts no cap on how many running
        // services are listed.
        for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes a view to shares of the screen, in percent; a negative share leaves that side as it is.
     */
    public static void resizeView(Context context, View view, int widthPercent, int heightPercent) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The view must already have layout params, e.g. from inflation into a parent, since their
        // fields are written directly.
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        // Multiplying before dividing keeps integer precision: 1080 * 50 / 100 = 540, while 50 /
        // 100 first would give 0.
        if (widthPercent >= 0) params.width = metrics.widthPixels * widthPercent / 100;
        if (heightPercent >= 0) params.height = metrics.heightPixels * heightPercent / 100;
        // Setting the params again makes the view lay itself out anew; changing the fields alone
        // does not.
        view.setLayoutParams(params);
    }
}
