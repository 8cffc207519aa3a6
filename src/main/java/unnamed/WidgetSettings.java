/*
 * Reads and writes four keys in PreferenceStore's shared instance. Until a value is saved, the
 * settings gear shows, the calendar and alarm shortcuts are off, and opacity is 0.5.
 */
package unnamed;

import android.content.Context;

/**
 * The home-screen widgets' own settings: the settings gear, what a tap on the date and on the
 * clock opens, and the transparent widgets' background opacity.
 */
public class WidgetSettings {
    /**
     * These key strings are what is stored, so renaming one loses the values already saved under
     * it.
     */
    public static final String KEY_SHOW_SETTING = "KEY_WIDGET_SHOW_SETTING";
    public static final String KEY_OPEN_CALENDAR = "KEY_WIDGET_OPEN_CALENDAR";
    public static final String KEY_OPEN_ALARM = "KEY_WIDGET_OPEN_ALARM";
    public static final String KEY_OPACITY = "KEY_WIDGET_OPACITY";

    public static boolean isShowSettingEnabled(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_SHOW_SETTING, true);
    }

    public static void setShowSettingEnabled(Context context, boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_SHOW_SETTING, enabled);
    }

    public static boolean isOpenCalendarEnabled(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_OPEN_CALENDAR, false);
    }

    public static void setOpenCalendarEnabled(Context context, boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_OPEN_CALENDAR, enabled);
    }

    public static boolean isOpenAlarmEnabled(Context context) {
        return PreferenceStore.getInstance().getBoolean(KEY_OPEN_ALARM, false);
    }

    public static void setOpenAlarmEnabled(Context context, boolean enabled) {
        PreferenceStore.getInstance().putBoolean(KEY_OPEN_ALARM, enabled);
    }

    /**
     * 0 (clear) to 1 (opaque).
     */
    public static float getWidgetOpacity(Context context) {
        // Read and written through the underlying preferences as a float. Nothing clamps the value
        // here, so a value saved outside 0 to 1 comes back unchanged.
        return PreferenceStore.getInstance().preferences().getFloat(KEY_OPACITY, 0.5f);
    }

    public static void setWidgetOpacity(Context context, float opacity) {
        // apply updates the in-memory value at once and writes to disk later, so an immediate read
        // already sees the new opacity.
        PreferenceStore.getInstance().preferences().edit().putFloat(KEY_OPACITY, opacity).apply();
    }
}
