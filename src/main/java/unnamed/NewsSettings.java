package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the weather-news and lock-screen features, in their own preferences file.
 */
public class NewsSettings {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("news_settings", Context.MODE_PRIVATE);
    }

    public static void setEnabled(Context context, boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }
}
