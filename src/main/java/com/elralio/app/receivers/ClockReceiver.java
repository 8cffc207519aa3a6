/*
 * Handles two broadcasts. The minute tick refreshes widgets and, below API 26 only, re-posts the
 * ongoing notification. The custom REFRESH_ONGOING_NOTIFICATION action re-posts it on any API
 * level. Both re-posts require the ongoing notification setting to be on.
 */
package com.elralio.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elralio.app.services.OnGoingNotificationService;

import unnamed.AddressListManager;
import unnamed.AppUtils;

public class ClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            AppUtils.refreshWidgets(context);
            if (AddressListManager.getInstance().getSettings().isOnGoingNotification()) {
                if (Build.VERSION.SDK_INT < 26)
                    OnGoingNotificationService.enqueue(context, new Intent());
            }
        } else if (intent.getAction().equals("REFRESH_ONGOING_NOTIFICATION")) {
            if (AddressListManager.getInstance().getSettings().isOnGoingNotification()) {
                OnGoingNotificationService.enqueue(context, new Intent());
            }
        }
    }
}
