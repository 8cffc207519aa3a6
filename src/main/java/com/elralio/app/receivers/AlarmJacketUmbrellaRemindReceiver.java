/*
 * Queues the jacket and umbrella reminder work when its alarm fires, but only if reminders are on,
 * at least one reminder location is stored, and either the jacket or the umbrella reminder is
 * enabled.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.JacketUmbrellaRemindService;

import unnamed.AppUtils;
import unnamed.WeatherSettings;

public class AlarmJacketUmbrellaRemindReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WeatherSettings settings = WeatherSettings.getInstance();
        if (settings.isJacketUmbrellaRemindEnabled()) {
            if (!AppUtils.isEmpty(settings.getJacketUmbrellaRemindLocationIds())) {
                if (settings.isJacketRemindEnabled() || settings.isUmbrellaRemindEnabled()) {
                    JacketUmbrellaRemindService.enqueue(context, new Intent());
                }
            }
        }
    }
}
