/*
 * Wraps the application's default SharedPreferences in typed getters and setters, used through one
 * shared instance. Each call fetches the preferences through Utils.getApp(), so that utility must
 * be initialised first. Writes use apply(), which updates memory at once and saves to disk in the
 * background.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value settings, kept in the default shared preferences of the application.
 */
public class PreferenceStore {
    public static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        // Created on the first call and kept for the rest of the process.
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getApp());
    }

    /**
     * A missing key reads as the empty string. The other one-argument getters default to false and
     * 0.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
