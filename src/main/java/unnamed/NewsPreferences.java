/*
 * State lives in a static flag and three preference entries: a show-date flag keyed with the
 * package name, an unprefixed show count, and the on/off value. load must run before isEnabled or
 * canShowNews report the stored value, since the flag starts out false.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the weather-news pop-up is on: loaded at start, with its first-run default written back.
 */
public class NewsPreferences {
    public static final String KEY_WEATHER_NEWS_ENABLED = "KEY_WEATHER_NEWS_ENABLED";
    public static boolean enabled;

    public static void load(Context context) {
        enabled = PreferenceStore.getInstance().getBoolean(KEY_WEATHER_NEWS_ENABLED, true);
    }

    public static void apply(Context context) {
        PreferenceStore.getInstance().putBoolean(KEY_WEATHER_NEWS_ENABLED, enabled);
    }

    /**
     * Reads only the static flag; the context is not used.
     */
    public static boolean isEnabled(Context context) {
        return enabled;
    }

    public static void setEnabled(Context context, boolean value) {
        enabled = value;
        apply(context);
    }

    /**
     * Marks today as a day the weather news was shown.
     */
    public static void updateShowFlag(Context context) {
        // Stores the date in the device's zone as yyyyMMdd text; only its equality with today
        // matters.
        PreferenceStore.getInstance().putString(context.getPackageName() + "FLAG_SHOW_WEATHER_NEWS", today());
    }

    public static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * The pop-up shows while it is on, once a day: not on a day already flagged by updateShowFlag.
     */
    public static boolean canShowNews(Context context) {
        // With no flag stored, the comparison fails and the news can show.
        return enabled && !today().equals(PreferenceStore.getInstance().getString(context.getPackageName() + "FLAG_SHOW_WEATHER_NEWS", ""));
    }

    /**
     * Counts the showings; from the third one on the pop-up tells where to turn it off.
     */
    public static void recordShown(Context context) {
        PreferenceStore.getInstance().putInt("COUNT_SHOW_WEATHER_NEWS", PreferenceStore.getInstance().getInt("COUNT_SHOW_WEATHER_NEWS", 0) + 1);
    }

    public static boolean shouldShowTurnOffFeature(Context context) {
        // A count of 0 or 1 returns false; 2 or more returns true.
        return PreferenceStore.getInstance().getInt("COUNT_SHOW_WEATHER_NEWS", 0) >= 2;
    }
}
