/*
 * Registers three broadcast receivers in onCreate and removes them in onDestroy, so they hear
 * broadcasts exactly while the service lives. The lock-screen receiver gets screen off and on, the
 * screen-state receiver gets screen on and user present, and the clock receiver gets the minute
 * tick.
 */
package com.elralio.app.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.elralio.app.receivers.ClockReceiver;
import com.elralio.app.receivers.LockScreenReceiver;
import com.elralio.app.receivers.ScreenStateReceiver;

/**
 * Keeps the lock-screen weather's receivers registered while the feature is on: the screen's
 * broadcasts and the clock's tick reach receivers registered at run time only.
 */
public class RegisterLockScreenService extends Service {
    public LockScreenReceiver lockScreenReceiver = new LockScreenReceiver();
    public ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
    public ClockReceiver clockReceiver = new ClockReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen on reaches the first two receivers, each through its own filter.
        screen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(lockScreenReceiver, screen);
        IntentFilter screenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOn.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, screenOn);
        registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If killed, the system recreates the service, and onCreate registers the receivers again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Every receiver registered in onCreate is unregistered here, keeping the pairs matched.
        unregisterReceiver(lockScreenReceiver);
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(clockReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
