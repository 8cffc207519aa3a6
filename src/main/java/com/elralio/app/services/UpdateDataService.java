/*
 * Refreshes the widgets first. Then, if there is location permission and a network connection, it
 * fetches the device location's address and weather and refreshes the widgets again. Below Android
 * 26 it also enqueues the ongoing-notification job, once at the start and again after a successful
 * fetch. The fetch starts on the main-thread handler, and the worker thread waits on the updating
 * flag until a callback or an exception clears it.
 */
package com.elralio.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.language.LBaseJobIntentService;

import unnamed.AppUtils;
import unnamed.LocationAddressFetcher;
import unnamed.LocationAddressCallback;
import unnamed.LocationPermissionHelper;
import unnamed.Logger2;
import unnamed.WeatherSettings;

public class UpdateDataService extends LBaseJobIntentService {

    public Handler handler = new Handler();
    /**
     * Set to the service itself in onCreate, which runs before any onHandleWork, so it is not null
     * there.
     */
    public Context appContext;
    public volatile boolean updating = false;

    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, UpdateDataService.class, 10, work);
    }

    @Override
    public void onHandleWork(Intent intent) {

        AppUtils.refreshWidgets(appContext);

        WeatherSettings weatherSettings = WeatherSettings.getInstance();
        if (weatherSettings.isOnGoingNotification() && Build.VERSION.SDK_INT < 26) {
            OnGoingNotificationService.enqueue(appContext, new Intent());
        }

        // Without permission or network, updating stays false and the job ends right after the
        // first widget refresh.
        if (LocationPermissionHelper.getInstance().hasPermission(appContext) && NetworkUtils.isConnected()) {
            updating = true;
            handler.post(this::updateData);
        }

        // Keeps the job alive until the asynchronous update has finished
        while (updating) {
        }
    }

    public final void updateData() {
        try {
            LocationAddressFetcher fetch = new LocationAddressFetcher(appContext.getApplicationContext(), new LocationAddressCallback() {
                @Override
                public void onSuccess(long server_id) {
                    Logger2.error("");
                    AppUtils.refreshWidgets(appContext);

                    if (WeatherSettings.getInstance().isOnGoingNotification() && Build.VERSION.SDK_INT < 26) {
                        OnGoingNotificationService.enqueue(appContext, new Intent());
                    }

                    // Cleared last, after the follow-up work has been queued, so the job is not
                    // released before that.
                    updating = false;
                }

                @Override
                public void onFailure(Exception e) {
                    Logger2.error(e);
                    updating = false;
                }
            });
            fetch.fetch(appContext.getApplicationContext());
        } catch (Exception ignored) {
            Logger2.error(ignored);
            // If the fetcher throws while being created or started, no callback will arrive, so
            // the flag is cleared here.
            updating = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.error("");
    }
}
