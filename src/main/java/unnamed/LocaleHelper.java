/*
 * Reads the language code stored under KEY_LANGUAGE and, when one is set, wraps the context in a
 * configuration that uses it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (the system's when none is chosen) to a context.
 */
public class LocaleHelper {
    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static Context apply(Context context) {
        String language = PreferenceStore.getInstance().getString(KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        // Copies the configuration so that the given context's resources stay untouched; callers
        // must use the returned context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
