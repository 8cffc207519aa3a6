package unnamed;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The locale that a context's resources use.
 */
public class LocaleWrapper {
    public static Locale getLocale(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0);
        }
        return resources.getConfiguration().locale;
    }
}
