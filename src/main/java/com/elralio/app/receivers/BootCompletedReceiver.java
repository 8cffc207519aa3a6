/*
 * After the device boots, restarts the app's background work from stored settings, given a
 * non-null context. The lock screen service, ongoing notification, daily notification alarms,
 * severe weather warning schedule and jacket/umbrella reminder each start only if their setting is
 * on. Widgets are then refreshed and the location service is started unconditionally. Each
 * startService call has its own try block, so a refused start is logged and does not stop the
 * steps after it.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.LocationService;
import com.elralio.app.services.OnGoingNotificationService;
import com.elralio.app.services.RegisterLockScreenService;

import unnamed.AlarmScheduler;
import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.SettingsUtils;
import unnamed.WeatherSettings;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            WeatherSettings settings = WeatherSettings.getInstance();
            try {
                if (settings.isLockScreenEnabled()) {
                    context.startService(new Intent(context, RegisterLockScreenService.class));
                }
            } catch (Exception e) {
                Logger2.log(e);
            }
            if (settings.isOnGoingNotification()) {
                OnGoingNotificationService.enqueue(context, new Intent());
            }
            if (settings.isDailyNotification()) {
                AlarmScheduler.scheduleAlarms(context);
            }
            if (settings.isSevereWeatherWarningEnabled()) {
                SettingsUtils.scheduleSevereWeatherWarning(context);
            }
            if (settings.isJacketUmbrellaRemindEnabled()) {
                SettingsUtils.startReminder(context);
            }
            AppUtils.refreshWidgets(context);
            try {
                context.startService(new Intent(context, LocationService.class));
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
    }
}
