/*
 * Asks NotificationManagerCompat whether the app's notifications are enabled in the system
 * settings for this app.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app post notifications.
 */
public class NotificationUtils {
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
