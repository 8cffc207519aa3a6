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
        PreferenceStore.getInstance().putString(context.getPackageName() + "FLAG_SHOW_WEATHER_NEWS",
                new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()));
    }
}
