/*
 * getLocale reads the primary locale, and applyRegion rewrites an activity's resources with a new
 * country.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The locale that a context's resources use.
 */
public class LocaleWrapper {
    public static Locale getLocale(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a list of locales; its first entry is the
            // primary one.
            return resources.getConfiguration().getLocales().get(0);
        }
        return resources.getConfiguration().locale;
    }

    /**
     * Keeps the activity's language and takes the country of the region, e.g. "de" gives en_DE.
     */
    public static void applyRegion(Activity activity, String region) {
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Uppercasing with Locale.US avoids locale-specific rules such as the Turkish dotted I.
        // updateConfiguration changes the activity's resources in place, so for a French activity
        // "ch" gives fr_CH.
        configuration.setLocale(new Locale(getLocale(resources).getLanguage(), region.toUpperCase(Locale.US)));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
