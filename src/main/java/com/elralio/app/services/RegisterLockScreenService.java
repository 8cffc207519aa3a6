package com.elralio.app.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.elralio.app.receivers.LockScreenReceiver;

/**
 * Keeps the lock-screen weather's receivers registered while the feature is on: the screen's
 * broadcasts reach receivers registered at run time only.
 */
public class RegisterLockScreenService extends Service {
    public LockScreenReceiver lockScreenReceiver = new LockScreenReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(lockScreenReceiver, screen);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(lockScreenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
