package com.elralio.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the lock-screen weather's receivers registered while the feature is on.
 */
public class RegisterLockScreenService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
