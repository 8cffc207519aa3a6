package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;

import java.util.Collection;

/**
 * Helpers for units, lists and display names shared across the app.
 */
public class AppUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The API gives temperatures in Fahrenheit; they are shown in Celsius unless Fahrenheit is set.
     */
    public static double convertTemperature(double fahrenheit) {
        return WeatherSettings.getInstance().isFahrenheitTemperature() ? fahrenheit : fahrenheitToCelsius(fahrenheit);
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    public static String getDisplayName(Context context, DistanceUnit unit) {
        return context.getResources().getStringArray(R.array.distance_units)[unit.ordinal()];
    }
}
