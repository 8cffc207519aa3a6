/*
 * Keeps per-widget state in two places. Each widget's chosen address id is stored in
 * PreferenceStore under a key prefix followed by the widget id. Failed loads, page turns and
 * refreshes are kept in static in-memory sets and a map, so they last only as long as the process.
 * Nothing here synchronizes access to these collections.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which address each home-screen widget shows; set up with the application's context at start.
 */
public class AddressHelper {
    /**
     * The widget id is appended to this prefix; widget 7, for example, uses
     * "KEY_WIDGET_ADDRESS_ID_7".
     */
    public static final String KEY_WIDGET_ADDRESS_ID = "KEY_WIDGET_ADDRESS_ID_";
    public static Context context;
    /** Address ids whose load failed with no weather stored: widgets do not retry them on their own. */
    public static final Set<String> failedAddressIds = new HashSet<>();
    /** Widget ids whose hourly or daily list was tapped: the list turns to its next page. */
    public static final Set<String> hourlyNextWidgetIds = new HashSet<>();
    public static final Set<String> dailyNextWidgetIds = new HashSet<>();
    /** Widget id to the address id being refreshed for it. */
    public static final Map<Integer, String> refreshingWidgets = new HashMap<>();

    public static void setup(Context context) {
        AddressHelper.context = context.getApplicationContext();
    }

    public static int getAddressId(Context context, int appWidgetId) {
        // Returns 0 when no address has been stored for the widget.
        return PreferenceStore.getInstance().getInt(KEY_WIDGET_ADDRESS_ID + appWidgetId, 0);
    }

    public static void setAddressId(Context context, int appWidgetId, long addressId) {
        PreferenceStore.getInstance().putInt(KEY_WIDGET_ADDRESS_ID + appWidgetId, (int) addressId);
    }

    public static void setStandardHeight(Context context, boolean standardHeight) {
        PreferenceStore.getInstance().putBoolean("KEY_STANDARD_HEIGHT", standardHeight);
    }

    /**
     * Each widget holds one entry, so a second call for the same widget replaces the address it
     * was refreshing.
     */
    public static void setRefreshing(int appWidgetId, String addressId) {
        refreshingWidgets.put(appWidgetId, addressId);
    }

    public static boolean isRefreshing(int appWidgetId) {
        return refreshingWidgets.containsKey(appWidgetId);
    }

    /**
     * The refresh of the address is over: its widgets stop showing the spinner.
     */
    public static void clearRefreshing(String addressId) {
        // Removing from the values view deletes whole map entries. Every widget waiting on this
        // address is cleared at once; for example, widgets 3 and 5 both on "12" are both cleared
        // by one call.
        refreshingWidgets.values().removeAll(Collections.singleton(addressId));
    }
}
