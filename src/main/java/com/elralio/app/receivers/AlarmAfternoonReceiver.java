/*
 * Runs when the afternoon alarm fires. It queues the daily notification work only if the local
 * hour, read as a two-digit 24-hour string, is 12 or later. A parse or enqueue failure is logged,
 * not thrown.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.DailyNotificationService;

import unnamed.DateFormatter;
import unnamed.Logger2;

public class AlarmAfternoonReceiver extends BroadcastReceiver {

    public AlarmAfternoonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("");
        try {
            int hour = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
            if (hour >= 12)
                DailyNotificationService.enqueue(context, new Intent());
        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
