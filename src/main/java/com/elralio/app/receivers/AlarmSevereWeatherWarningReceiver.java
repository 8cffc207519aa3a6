/*
 * Queues the severe weather warning work when its alarm fires, provided a context is given and at
 * least one location is stored for warnings. With no such locations the broadcast is ignored.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.SevereWeatherWarningService;

import unnamed.AppUtils;
import unnamed.WeatherSettings;

public class AlarmSevereWeatherWarningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) return;
        WeatherSettings settings = WeatherSettings.getInstance();
        if (!AppUtils.isEmpty(settings.getSevereWeatherWarningLocationIds())) {
            SevereWeatherWarningService.enqueue(context, new Intent());
        }
    }
}
