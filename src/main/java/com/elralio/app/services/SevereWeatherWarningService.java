/*
 * Posts a notification for each currently active weather alert of a set of addresses. onHandleWork
 * reads the address ids chosen in the settings. processNextAddress then walks them one at a time
 * through nextAddress: it shows the cached alerts, loads fresh weather, and moves on to the next
 * address from either load callback. When no address is left it clears running, which ends the
 * worker thread's wait loop. If no ids are chosen, only the first ordered address is checked.
 */
package com.elralio.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Alert;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.ColorResolver;
import unnamed.FetchCallback;
import unnamed.Logger2;
import unnamed.WeatherLocationLoader;
import unnamed.WeatherSettings;

public class SevereWeatherWarningService extends LBaseJobIntentService {

    /**
     * Position in pendingAddressIds. Every nextAddress call advances it, failed lookups included,
     * so each slot is tried once.
     */
    public int queueIndex = 0;
    public List<Long> pendingAddressIds;
    public AppStore dataManager;
    /**
     * Counts the alerts posted during the service's life and serves as the PendingIntent request
     * code. This keeps each alert's tap intent separate, so FLAG_UPDATE_CURRENT does not overwrite
     * another alert's extras.
     */
    public int notificationId = 0;
    public volatile boolean running;

    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, SevereWeatherWarningService.class, 13, work);
    }

    @Override
    public void onHandleWork(Intent intent) {

        running = true;

        if (dataManager == null)
            dataManager = new AppStore();
        dataManager.init(this, "com.tohsoft.weather.realtime.forecast");

        pendingAddressIds = WeatherSettings.getInstance().getSevereWeatherWarningLocationIds();

        processNextAddress();

        // Keeps the job alive until every queued address has been processed
        while (running) {
        }
    }

    /**
     * Example: with ids [5, 9], the calls return address 5, then 9, then null at index 2. With an
     * empty list, the first call returns the first ordered address and the second returns null,
     * because the index is then 1.
     */
    public final Address nextAddress() {
        Address addr = null;
        try {
            Logger2.debug("queue: " + queueIndex);
            if (pendingAddressIds.isEmpty() && queueIndex == 0) {
                List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
                if (!AppUtils.isEmpty(addresses))
                    addr = addresses.get(0);
            } else if (!pendingAddressIds.isEmpty() && queueIndex < pendingAddressIds.size()) {
                long addressId = pendingAddressIds.get(queueIndex);
                addr = dataManager.getAddressRepository().getAddressById(addressId);
            }
        } catch (Exception ignore) {
            Logger2.error(ignore);
        } finally {
            // Placed in finally, so even a lookup that throws uses up its slot and the walk cannot
            // get stuck on it.
            queueIndex++;
        }
        return addr;
    }

    public final void processNextAddress() {
        Address addr = nextAddress();
        if (addr != null) {
            // Cached alerts are posted before the load. The notification id depends only on the
            // address and the alert's title, so later posts of the same alert replace earlier ones.
            showAlerts(addr);
            new WeatherLocationLoader(this, new FetchCallback() {
                @Override
                public void onSuccess(String locationName, long server_id) {
                    // The address is read again by server id, so the alerts come from the newly
                    // stored weather.
                    showAlerts(dataManager.getAddressRepository().getAddressById(server_id));
                    processNextAddress();
                }

                @Override
                public void onFailure(String errorMessage, long server_id) {
                    processNextAddress();
                }
            }).loadWeather(addr.getLatitude(), addr.getLongitude(), addr.getId());
        } else {
            // A slot whose id was not found gives null while later slots remain, so the walk goes
            // on. It stops only once it is past the end.
            if (queueIndex < pendingAddressIds.size() && !pendingAddressIds.isEmpty())
                processNextAddress();
            else
                running = false;
        }
    }

    public final void showAlerts(Address address) {
        if (null == address || address.getWeatherEntity() == null ||
                AppUtils.isEmpty(address.getWeatherEntity().getAlerts()))
            return;
        for (Alert alert : address.getWeatherEntity().getAlerts()) {
            if (null == alert)
                continue;

            long now = System.currentTimeMillis();
            long timeStart = alert.getTime() * 1000L;
            long timeEnd = alert.getExpires() * 1000L;

            // Alert times are in seconds and are turned into milliseconds. Only alerts whose
            // window contains the current time are shown, with both ends included.
            if (now < timeStart || now > timeEnd)
                continue;

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("ADDRESS_ID", address.getId());
            notificationIntent.putExtra("ALERT", alert);

            notificationId++;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "severe_weather_warning_notification");
            builder.setContentTitle(alert.getTitle())
                    .setContentText(alert.getDescription())
                    .setContentIntent(PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setPriority(Notification.PRIORITY_LOW);
            builder.setSmallIcon(R.drawable.ic_alert2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder.setColor(ColorResolver.resolve(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder.setGroup("GROUP_KEY_SEVERE_NOTIFICATIONS");

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // This returns from the whole method, so the remaining alerts of this address are
            // skipped as well.
            if (null == notificationManager) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.txt_severe_weather_warning);
                String id = "severe_weather_warning_notification";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(channel);
            }

            // The long sum is narrowed to int, so very large ids wrap around.
            // The title as tag keeps each of the address's alerts shown.
            long notId = address.getId() + 12345;
            // Example: address id 7 gives notification id 12352.
            notificationManager.notify(alert.getTitle(), (int) notId, notification);
        }
    }

    @Override
    public void onDestroy() {
        if (null != dataManager)
            dataManager.release(this);
        super.onDestroy();
    }

}
