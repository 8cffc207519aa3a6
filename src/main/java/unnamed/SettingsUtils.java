/*
 * Maps each setting to its background work. The daily alarms and the reminder go through
 * AlarmScheduler and UmbrellaReminderScheduler. The severe weather check is an hourly alarm set
 * here. The ongoing notification and the lock screen go through their services.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.elralio.app.receivers.AlarmSevereWeatherWarningReceiver;
import com.elralio.app.services.OnGoingNotificationService;
import com.elralio.app.services.RegisterLockScreenService;

/**
 * Starts and stops what the settings turn on: the daily notification alarms, the jacket and
 * umbrella reminder, the severe weather warning checks and the ongoing notification.
 */
public class SettingsUtils {
    public static void notifyChanged(Context context) {
        AlarmScheduler.scheduleAlarms(context);
    }

    public static void cancelNotification(Context context) {
        AlarmScheduler.cancelAlarms(context);
    }

    public static void startReminder(Context context) {
        UmbrellaReminderScheduler.scheduleUmbrellaReminder(context);
    }

    public static void stopReminder(Context context) {
        UmbrellaReminderScheduler.cancelUmbrellaReminder(context);
    }

    /**
     * Checks the chosen places for alerts every hour, the first time in an hour.
     */
    public static void scheduleSevereWeatherWarning(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact and RTC_WAKEUP: the system may batch the hourly checks and wakes the device to
        // run them.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, severeWeatherWarningIntent(context));
    }

    public static void cancelSevereWeatherWarning(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(severeWeatherWarningIntent(context));
    }

    /**
     * Built the same way for scheduling and cancelling, with request code 0 and the same receiver,
     * so the cancel matches the scheduled alarm.
     */
    public static PendingIntent severeWeatherWarningIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmSevereWeatherWarningReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The service shows the notification while the setting is on, and cancels it when it is off.
     */
    public static void startOngoingNotification(Context context) {
        OnGoingNotificationService.enqueue(context, new Intent());
    }

    public static void stopOngoingNotification(Context context) {
        // Cancels notification id 1122 directly, without going through the service.
        NotificationManagerCompat.from(context).cancel(1122);
    }

    /**
     * The lock screen shows the places again when they change.
     */
    public static void refreshLockScreen(Context context) {
        context.startService(new Intent(context, RegisterLockScreenService.class));
    }
}
