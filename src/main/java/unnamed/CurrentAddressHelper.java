package unnamed;

import android.content.Context;

/**
 * The home-screen widgets' own settings: the settings gear, what a tap on the date and on the
 * clock opens, and the transparent widgets' background opacity.
 */
public class CurrentAddressHelper {
    public static final String KEY_SHOW_SETTING = "KEY_WIDGET_SHOW_SETTING";
    public static final String KEY_OPEN_CALENDAR = "KEY_WIDGET_OPEN_CALENDAR";
    public static final String KEY_OPEN_ALARM = "KEY_WIDGET_OPEN_ALARM";
    public static final String KEY_OPACITY = "KEY_WIDGET_OPACITY";

    public static boolean isWidgetSettingVisible(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_SETTING, true);
    }

    public static boolean canOpenCalendar(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_OPEN_CALENDAR, false);
    }

    public static boolean canOpenAlarm(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_OPEN_ALARM, false);
    }

    /**
     * 0 (clear) to 1 (opaque).
     */
    public static float getBackgroundAlpha(Context context) {
        return PreferenceStore.getInstance().preferences().getFloat(KEY_OPACITY, 0.5f);
    }
}
