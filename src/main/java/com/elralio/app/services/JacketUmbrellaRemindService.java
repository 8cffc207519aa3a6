/*
 * Runs as queued background work that checks each place picked for the jacket and umbrella
 * reminder and posts at most one notification per place. onHandleWork opens its own AppStore,
 * reads the chosen ids and starts processNextAddress. That method takes the next id, loads that
 * place's weather, and calls itself again from either callback, so places are handled strictly one
 * after another. remind turns a loaded place's first daily entry into reminder lines. The running
 * flag is set at the start and cleared once the list is used up, which ends the job; onDestroy
 * releases the store.
 */
package com.elralio.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.FetchCallback;
import unnamed.WeatherLocationLoader;
import unnamed.WeatherSettings;

/**
 * Walks the places chosen for the reminder one at a time. Once a place's weather is loaded, a low
 * today below the stored temperature reminds of a jacket, and today's chance of a chosen kind of
 * precipitation from the stored percentage reminds of an umbrella.
 */
public class JacketUmbrellaRemindService extends LBaseJobIntentService {

    public int queueIndex = 0;
    public List<Long> pendingAddressIds;
    public AppStore dataManager;
    /**
     * Volatile so the loop in onHandleWork sees processNextAddress clear it, even when that runs
     * from a loader callback on another thread.
     */
    public volatile boolean running;

    /**
     * enqueueWork expects the same job id on every call for one service class, so the id stays
     * fixed.
     */
    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, JacketUmbrellaRemindService.class, 14, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        running = true;
        dataManager = new AppStore();
        dataManager.init(this, "com.tohsoft.weather.realtime.forecast");
        pendingAddressIds = WeatherSettings.getInstance().getJacketUmbrellaRemindLocationIds();
        processNextAddress();
        // Keeps the job alive until every chosen place has been checked
        while (running) {
        }
    }

    public final void processNextAddress() {
        // A used-up list, including an empty one, ends the job by clearing running.
        if (queueIndex >= pendingAddressIds.size()) {
            running = false;
            return;
        }
        // The index moves on before the load starts, so each callback continues with the following
        // id.
        Address addr = dataManager.getAddressRepository().getAddressById(pendingAddressIds.get(queueIndex++));
        // A saved id whose address is gone is skipped at once by recursing to the next id.
        if (addr == null) {
            processNextAddress();
            return;
        }
        new WeatherLocationLoader(this, new FetchCallback() {
            @Override
            public void onSuccess(String locationName, long server_id) {
                // Reads the address again by the id the loader reports, instead of reusing addr
                // from before the load.
                remind(dataManager.getAddressRepository().getAddressById(server_id));
                processNextAddress();
            }

            @Override
            public void onFailure(String errorMessage, long server_id) {
                // A failed load sends no reminder for that place but still moves on, so one bad
                // place never stalls the rest.
                processNextAddress();
            }
        }).loadWeather(addr.getLatitude(), addr.getLongitude(), addr.getId());
    }

    /**
     * Returns quietly when any level of the weather is missing or nothing crosses its threshold;
     * otherwise all lines go into one notification titled with the place's name.
     */
    public final void remind(Address address) {
        if (address == null || address.getWeatherEntity() == null || address.getWeatherEntity().getDaily() == null
                || AppUtils.isEmpty(address.getWeatherEntity().getDaily().getData()))
            return;
        WeatherSettings settings = WeatherSettings.getInstance();
        DataDay today = address.getWeatherEntity().getDaily().getData().get(0);
        List<String> reminders = new ArrayList<>();
        // The stored temperature is in Fahrenheit, as the API's temperatures are
        if (settings.isJacketRemindEnabled() && today.getTemperatureMin() < settings.getProgressJacketRemind()) {
            // Worked case: a low of 38 against a stored 40 adds the jacket line with the formatted
            // low and the unit text.
            reminders.add(getString(R.string.msg_remind_jacket, AppUtils.formatTemperature(today.getTemperatureMin())
                    + getString(R.string.unit_temperature) + AppUtils.getDegreeUnit()));
        }
        String type = today.getPrecipType();
        // The probability is a fraction; 0.456 rounds to 46, which meets a stored threshold of 40.
        long chance = Math.round(today.getPrecipProbability() * 100);
        // Only rain, snow and sleet map to a setting; any other type, or none, never counts as
        // chosen.
        boolean chosen = "rain".equals(type) ? settings.isCheckedIconRain() : "snow".equals(type) ? settings.isCheckedIconSnow()
                : "sleet".equals(type) && settings.isCheckedIconWintryMix();
        if (settings.isUmbrellaRemindEnabled() && chosen && chance >= settings.getPrecipitationRemind()) {
            reminders.add(getString(R.string.msg_remind_umbrella, AppUtils.formatPrecipType(this, type), chance + "%"));
        }
        if (reminders.isEmpty())
            return;

        // Its own action keeps this PendingIntent apart from the other notifications' ones
        Intent notificationIntent = new Intent(this, MainActivity.class).setAction("JACKET_UMBRELLA_REMIND");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("ADDRESS_ID", address.getId());
        // The text is the lines joined by a space. The request code is the place id's int value,
        // so each place keeps its own PendingIntent and FLAG_UPDATE_CURRENT refreshes only that
        // place's extras.
        Notification notification = new NotificationCompat.Builder(this, "jacket_umbrella_remind_notification")
                .setContentTitle(address.getAddressName())
                .setContentText(TextUtils.join(" ", reminders))
                .setContentIntent(PendingIntent.getActivity(this, address.getId().intValue(), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(AppUtils.getSummaryIcon(today.getIcon(), today.getSummary()))
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; creating one whose id already exists
        // keeps the existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("jacket_umbrella_remind_notification",
                    getString(R.string.lbl_jacket_umbrella_reminder), NotificationManager.IMPORTANCE_HIGH));
        }
        // The notification id is the place's id plus 54321, e.g. place 7 gives 54328, so each
        // place has one reminder that a later run replaces.
        notificationManager.notify((int) (address.getId() + 54321), notification);
    }

    @Override
    public void onDestroy() {
        if (null != dataManager)
            dataManager.release(this);
        super.onDestroy();
    }
}
