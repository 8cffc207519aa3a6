/*
 * Keeps two daily repeating wake-up alarms, one broadcasting to the morning receiver and one to
 * the afternoon receiver, at the times stored in WeatherSettings. scheduleAlarms cancels both,
 * then parses each stored time and hands its hour and minute to scheduleAlarm. The cancel and
 * schedule paths build their PendingIntents the same way (request code 0, an explicit intent for
 * the receiver class, FLAG_IMMUTABLE), so the alarm manager matches them and cancel removes what
 * schedule set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.receivers.AlarmAfternoonReceiver;
import com.elralio.app.receivers.AlarmMorningReceiver;

import java.util.Calendar;

public class AlarmScheduler {

	public static void scheduleAlarms(Context context) {
		// Both alarms are cleared before either is set again, so only the newly parsed times
		// remain.
		cancelAlarms(context);

		WeatherSettings settings = WeatherSettings.getInstance();
		AlarmTime morningTime = AppUtils.parseAlarmTime(settings.getMorningTime(false));
		scheduleAlarm(context, AlarmMorningReceiver.class, morningTime.getHour(), morningTime.getMinute());
		AlarmTime afternoonTime = AppUtils.parseAlarmTime(settings.getAfternoonTime(false));
		scheduleAlarm(context, AlarmAfternoonReceiver.class, afternoonTime.getHour(), afternoonTime.getMinute());
	}

	public static void cancelAlarms(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
			new Intent(context, AlarmMorningReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pendingIntent);

		pendingIntent = PendingIntent.getBroadcast(context, 0,
			new Intent(context, AlarmAfternoonReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pendingIntent);
	}

	public static void scheduleAlarm(Context context, Class<?> receiverClass, int hour, int minute) {
		Logger2.debug(new Object[]{hour + ":" + minute});
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
			new Intent(context, receiverClass), PendingIntent.FLAG_IMMUTABLE);
		// The first trigger is today at hour:minute with seconds zeroed. A time that has already
		// passed moves to tomorrow, as a past trigger would fire at once.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		if (calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		// The inexact repeat lets the system shift delivery to batch alarms, so each fires near
		// the set time and then about once per INTERVAL_DAY; RTC_WAKEUP wakes the device for it.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
			AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
