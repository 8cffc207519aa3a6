/*
 * Formats epoch milliseconds as strings with Joda-Time, either at a fixed UTC offset given in
 * milliseconds or in a named time zone. Patterns come from the caller, from the app settings, or
 * from the system date format setting when the stored pattern is empty or "SYSTEM_DATE_FORMAT".
 * All methods except formatInZone catch any exception, log it through Logger2 and return "".
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormatUtils {

    /**
     * utcOffset is in milliseconds, so 3600000 formats at +01:00. An invalid pattern or offset is
     * logged and yields "".
     */
    public static String formatWithPattern(long millis, int utcOffset, String pattern) {
        try {
            DateTime dt = new DateTime(millis, DateTimeZone.forOffsetMillis(utcOffset));

            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            return fmt.print(dt);
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return "";
    }

    /**
     * Reads the clock twice, once for the weekday and once for the date, both at the same offset.
     * The short weekday is prefixed only when the date text does not already start with it: "Mon"
     * and "5 Jan" give "Mon, 5 Jan".
     */
    public static String formatDateWithDay(Context context, int utcOffset) {
        StringBuilder dateStr = new StringBuilder();

        String weekDayShort = formatWithPattern(System.currentTimeMillis(), utcOffset, "EEE");
        String dateWithMonth = formatDate (context, System.currentTimeMillis(), utcOffset);

        // If the weekday formatting failed, weekDayShort is "", every string starts with "", and
        // no prefix is added.
        if (!dateWithMonth.startsWith(weekDayShort)) {
            dateStr.append(weekDayShort).append(", ");
        }
        dateStr.append(dateWithMonth);

        return dateStr.toString().trim();
    }

    @SuppressWarnings("deprecation")
    public static String formatDate(Context context, long millis, int utcOffset) {
        try {
            DateTime dateTime = new DateTime(millis, DateTimeZone.forOffsetMillis(utcOffset));
            // The stored pattern is used directly when set; an empty value or "SYSTEM_DATE_FORMAT"
            // in any letter case switches to the device setting.
            String pattern = AddressListManager.getInstance().getSettings().getDateFormat("");
            if (pattern.isEmpty() || pattern.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {
                // Get the date format string defined by the user
                String strDateFormat = Settings.System.getString(context.getContentResolver(),
                    Settings.System.DATE_FORMAT);
                SimpleDateFormat sdf;

                // If no format is defined in the settings
                if (TextUtils.isEmpty(strDateFormat)) {

                    // Get the date format
                    sdf = (SimpleDateFormat) DateFormat.getMediumDateFormat(context.getApplicationContext());
                } else {
                    sdf = new SimpleDateFormat(strDateFormat, LocaleWrapper.getLocale (context.getResources ()));
                }
                // Turns the system format into a pattern string so that the same Joda formatter
                // below handles both branches.
                pattern = sdf.toLocalizedPattern();
            }

            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern).withLocale (LocaleWrapper.getLocale(context.getResources()));
            return fmt.print(dateTime);
        } catch (Exception e) {
            Logger2.logError(e);
        }

        return "";
    }

    /**
     * Same as formatWithPattern applied to the current time.
     */
    public static String formatNow(int utcOffset, String pattern) {
        try {
            DateTime dt = new DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(utcOffset));

            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            return fmt.print(dt);
        } catch (Exception e) {
            Logger2.logError(e);
        }

        return "";
    }

    @SuppressWarnings("deprecation")
    public static String formatDateInZone(Context context, long millis, String timeZone) {
        try {
            DateTime dateTime = new DateTime(millis, DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZone)));
            String pattern = PreferenceStore.getInstance().getString("KEY_DATE_FORMAT", "");
            if (pattern.isEmpty() || pattern.equalsIgnoreCase("SYSTEM_DATE_FORMAT")) {

                // Get the date format string defined by the user
                String strDateFormat = Settings.System.getString(context.getContentResolver(),
                    Settings.System.DATE_FORMAT);
                java.text.DateFormat sdf;

                // If no format is defined in the settings
                if (TextUtils.isEmpty(strDateFormat)) {

                    // Get the date format
                    sdf = DateFormat.getMediumDateFormat(context.getApplicationContext());
                } else {
                    sdf = new SimpleDateFormat(strDateFormat);
                }

                // format in the requested zone, like the pattern branch
                sdf.setTimeZone(dateTime.getZone().toTimeZone());
                return sdf.format(dateTime.getMillis()).trim();
            } else {
                return DateTimeFormat.forPattern(pattern).print(dateTime);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }

        return "";

    }

    /**
     * There is no try/catch here, so an unknown zone id or an invalid pattern throws to the
     * caller. A null or empty zone falls back to the device's default zone.
     */
    public static String formatInZone(long millis, String zone, String pattern) {
        if (zone == null || zone.isEmpty()) {
            zone = TimeZone.getDefault().getID();
        }

        DateTime zoneTime = new DateTime(millis)
            .withZone(DateTimeZone.forID(zone));

        return zoneTime.toString(DateTimeFormat.forPattern(pattern));
    }
}
