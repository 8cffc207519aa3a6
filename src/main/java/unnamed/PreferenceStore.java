package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value settings, kept in the default shared preferences of the application.
 */
public class PreferenceStore {
    public static PreferenceStore instance;
    public final SPUtils preferences = SPUtils.getInstance();

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.put(key, value);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.put(key, value);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.put(key, value);
    }
}
