/*
 * init stores the payload in a static field and ignores the context; a later call replaces it.
 */
package unnamed;

import android.content.Context;

/**
 * The app's configuration payload, as BaseApplication hands it over at start.
 */
public class ConfigHelper {
    public static String config;

    public static void init(Context context, String payload) {
        config = payload;
    }
}
