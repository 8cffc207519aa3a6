/*
 * A new SimpleDateFormat is built on every call, so no instance is shared between threads; an
 * invalid pattern throws IllegalArgumentException.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a time with a date pattern in the default locale and time zone.
 */
public class DateFormatter {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
