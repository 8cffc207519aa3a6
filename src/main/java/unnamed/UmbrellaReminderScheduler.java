/*
 * Schedules and cancels one repeating alarm that broadcasts to AlarmJacketUmbrellaRemindReceiver.
 * SettingsUtils.startReminder and stopReminder call these two methods. Both methods build equal
 * PendingIntents, with request code 0 and the same receiver, which is what lets the cancel find
 * the alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.receivers.AlarmJacketUmbrellaRemindReceiver;

import java.util.Calendar;

public class UmbrellaReminderScheduler {

    /**
     * Clears any earlier reminder before setting a new one.
     */
    public static void scheduleUmbrellaReminder(Context context) {
        cancelUmbrellaReminder(context);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmJacketUmbrellaRemindReceiver.class);
        // Request code 0 and FLAG_IMMUTABLE must match those in cancelUmbrellaReminder, or the
        // cancel there would miss this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Calendar.getInstance() is set to the current time, so the first alarm comes 30 minutes
        // after this call.
        Calendar calendar = Calendar.getInstance();

        if (manager != null) {
            // First fires 1,800,000 ms (30 minutes) from now, then about every 30 minutes. The
            // alarm is inexact, so the system may shift it, and RTC_WAKEUP wakes the device.
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis() + 1800000L,
                    1800000L,
                    pendingIntent);
        }
    }

    /**
     * A null context does nothing. The PendingIntent is built exactly as when scheduling, so it
     * matches the scheduled alarm.
     */
    public static void cancelUmbrellaReminder(Context context) {
        if (context != null) {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmJacketUmbrellaRemindReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            // A null AlarmManager skips the cancel without any error.
            if (manager != null) {
                manager.cancel(pendingIntent);
            }
        }
    }
}
