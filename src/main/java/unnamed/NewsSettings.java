/*
 * All setters write through the static preferences handle, so init must run first or they throw
 * NullPointerException. Each write goes out with apply(), which saves in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the weather-news and lock-screen features, in their own preferences file.
 */
public class NewsSettings {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        // Every key below lives in this one private file.
        preferences = context.getSharedPreferences("news_settings", Context.MODE_PRIVATE);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // The context arguments go unused; every key is a plain boolean that is absent until first
        // written.
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    public static void saveOngoingNotification(Context context, boolean enabled) {
        preferences.edit().putBoolean("ongoing_notification", enabled).apply();
    }

    public static void saveCurrentLocation(Context context, boolean enabled) {
        preferences.edit().putBoolean("current_location", enabled).apply();
    }

    public static void saveLockScreenActive(Context context, boolean enabled) {
        preferences.edit().putBoolean("lock_screen", enabled).apply();
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        preferences.edit().putBoolean("daily_notification", enabled).apply();
    }
}
