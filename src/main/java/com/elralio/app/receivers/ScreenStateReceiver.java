/*
 * On screen-on or user-present broadcasts, first may queue the weather news job, then queues a
 * data update unless one was triggered less than a minute earlier. The time of the last trigger is
 * kept in the preference store under last_time_screen_on.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elralio.app.services.GetDataService;
import com.elralio.app.services.UpdateDataService;

import unnamed.LocationPermissionHelper;
import unnamed.Logger2;
import unnamed.NewsPreferences;
import unnamed.PreferenceStore;

public class ScreenStateReceiver extends BroadcastReceiver {

    public void updateDataIfStale(Context context) {
        // The default of 0 makes the first call ever see a huge gap, so it enqueues. The current
        // time is stored before the check, so a screen-on 45 s after the previous one gives 45,000
        // ms, which is not above 60,000, and is skipped.
        long lastActiveScreenTime = PreferenceStore.getInstance().getLong("last_time_screen_on", 0L);
        PreferenceStore.getInstance().putLong("last_time_screen_on", System.currentTimeMillis());
        long duration = System.currentTimeMillis() - lastActiveScreenTime;
        if (duration > 1000 * 60) {
            Logger2.log("LAST_TIME_SCREEN_ON greater than 1 minute");
            UpdateDataService.enqueue(context, new Intent());
        }
    }

    public void showWeatherNews(Context context) {
        Logger2.log("can Show Weather News: " + NewsPreferences.canShowNews(context));
        if (NewsPreferences.canShowNews(context) && LocationPermissionHelper.getInstance().hasPermission(context)) {
            try {
                GetDataService.enqueue(context, new Intent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        Logger2.log("action: " + action);
        if (action == null) return;
        if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_USER_PRESENT)) {
            showWeatherNews(context);
            updateDataIfStale(context);
        }
    }
}
