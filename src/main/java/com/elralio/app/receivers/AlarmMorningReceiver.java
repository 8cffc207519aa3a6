/*
 * Morning counterpart of the afternoon receiver: it queues the daily notification work only when
 * the current 24-hour hour is below 12, so a morning alarm arriving after noon does nothing.
 * Failures are printed, not thrown.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.DailyNotificationService;

import unnamed.DateFormatter;

public class AlarmMorningReceiver extends BroadcastReceiver {

    public AlarmMorningReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int hour = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
            if (hour < 12)
                DailyNotificationService.enqueue(context, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
