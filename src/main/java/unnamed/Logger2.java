/*
 * Everything goes to Android's log under one tag; debug and info lines are dropped unless
 * DebugHelper.enabled is set.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's log: errors always, debug lines only while DebugHelper is enabled.
 */
public class Logger2 {
    public static final String TAG = "WeatherPro";

    public static void error(Object error) {
        if (error instanceof Throwable) {
            // A Throwable is logged with an empty message so that its stack trace is printed.
            Log.e(TAG, "", (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }

    public static void logError(Object... error) {
        // A single argument is passed through as it is, which keeps a Throwable's trace; several
        // arguments become one "[a, b]" string.
        error(error.length == 1 ? error[0] : Arrays.toString(error));
    }

    public static void log(Object... message) {
        debug(message);
    }

    public static void debug(Object... message) {
        if (DebugHelper.enabled) {
            Log.d(TAG, Arrays.toString(message));
        }
    }

    public static void info(Object message) {
        if (DebugHelper.enabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }
}
