/*
 * Shows the current weather of the first ordered address as a persistent custom notification with
 * id 1122, and refreshes it each time the job runs. onHandleWork prepares the store and settings.
 * refreshWeather then posts any cached weather at once and starts a network load. The load's
 * callbacks clear the refreshing flag and schedule a redraw through scheduleNotificationUpdate.
 * The worker thread spins on that volatile flag, so the job stays open until a callback or the
 * offline path clears it. The notification is cancelled when the setting is off, when no address
 * exists, or when no weather is available.
 */
package com.elralio.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.app.receivers.ClockReceiver;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.FetchCallback;
import unnamed.Logger2;
import unnamed.ResourceUtils;
import unnamed.WeatherLocationLoader;
import unnamed.WeatherSettings;

public class OnGoingNotificationService extends LBaseJobIntentService {

    /**
     * Created along with the service on the main thread, so delayed redraws run on the main looper
     * and not on the job's worker thread.
     */
    public Handler handler = new Handler();
    /**
     * True from the start of a refresh until its load callback runs. The wait loop in onHandleWork
     * reads it, and so does updateNotification when it picks which refresh view is visible.
     */
    public volatile boolean refreshing = false;
    public Address address = new Address();
    public WeatherEntity weatherEntity;
    public AppStore dataManager;
    public String addressName;
    public WeatherSettings settings;


    /**
     * JobIntentService expects job id 16 to stay tied to this service class.
     */
    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, OnGoingNotificationService.class, 16, work);
    }

    @Override
    public void onHandleWork(Intent intent) {

        if (dataManager == null)
            dataManager = new AppStore();
        // One store serves the service's jobs and is released in onDestroy().
        dataManager.init(this, "com.tohsoft.weather.realtime.forecast");

        settings = WeatherSettings.getInstance();
        refreshWeather();

        // Keeps the job alive until the asynchronous refresh has finished
        while (refreshing) {
        }
    }

    public final void updateNotification() {
        try {
            // Cancelling here means a rerun after the setting is turned off removes a notification
            // that is already shown.
            if (settings == null || !settings.isOnGoingNotification()) {
                NotificationManagerCompat.from(this).cancel(1122);
                return;
            }
            if (address == null || weatherEntity == null || weatherEntity.getCurrently() == null)
                return;
            Currently currentWeather = weatherEntity.getCurrently();

            String currentTemp;
            String temperature;
            int temperatureInt;
            // Stored temperatures are in Fahrenheit: this branch only rounds the raw value, while
            // the other converts it first. For example, a raw 41.0 gives 41 with F here, or 5 with
            // C after conversion.
            if (settings.isFahrenheitTemperature()) {
                temperatureInt = (int) Math.round(currentWeather.getTemperature());
                temperature = temperatureInt + ResourceUtils.getString(R.string.unit_temperature) + "F";
                currentTemp = temperature + " (" + AppUtils.getSummaryText(currentWeather.getSummary(), this) + ")";
            } else {
                temperatureInt = (int) Math.round(AppUtils.fahrenheitToCelsius(currentWeather.getTemperature()));
                temperature = temperatureInt + ResourceUtils.getString(R.string.unit_temperature) + "C";
                currentTemp = temperature + " (" + AppUtils.getSummaryText(currentWeather.getSummary(), this) + ")";
            }

            Notification.Builder mBuilder = new Notification.Builder(this);
            RemoteViews mNotificationTemplate = new RemoteViews(getPackageName(), R.layout.custom_layout_notification);

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.putExtra("ADDRESS_ID", address.getId());
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent intent = PendingIntent.getActivity(this, PendingIntent.FLAG_UPDATE_CURRENT, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(intent);

            Intent refreshNotification = new Intent(this, ClockReceiver.class);
            refreshNotification.setAction("REFRESH_ONGOING_NOTIFICATION");
            PendingIntent refreshIntent = PendingIntent.getBroadcast(this,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    refreshNotification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationTemplate.setOnClickPendingIntent(R.id.iv_refresh_notification, refreshIntent);

            // Chooses the drawable name for the small status-bar icon from the rounded
            // temperature. Negative values in range get the ft or t_ prefix and then the absolute
            // value: -5 C gives t_5, 12 C gives t12, -5 F gives ft5 and 80 F gives f80.
            String iconPrefix;

            if (settings.isFahrenheitTemperature()) {
                if (-130 <= temperatureInt && temperatureInt <= -1) {
                    iconPrefix = "ft";
                } else {
                    iconPrefix = "f";
                }
            } else {
                if (-60 <= temperatureInt && temperatureInt <= -1) {
                    iconPrefix = "t_";
                } else {
                    iconPrefix = "t";
                }
            }

            // getIdentifier returns 0 when no drawable has that name. In that case the whole
            // notification is skipped rather than posted without a small icon.
            int resId = getResources().getIdentifier(iconPrefix + Math.abs(temperatureInt), "drawable", "com.elralio.weatherpro");

            if (resId != 0) {
                mBuilder.setSmallIcon(resId);
                mBuilder.setAutoCancel(true);
                mBuilder.setContent(mNotificationTemplate);
                mBuilder.setOngoing(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mBuilder.setGroup("com.elralio.weatherpro.OngoingNotification");

                // The clock text uses the location's own time zone offset, not the device's, in
                // 12-hour or 24-hour form depending on the setting.
                int offset = AppUtils.getTimezoneOffset(weatherEntity.getTimezone());
                String hour = settings.isFormatTime12h() ? DateFormatUtils.formatNow(offset, "hh:mm a") : DateFormatUtils.formatNow(offset, "HH:mm");
                int weatherIcon = AppUtils.getSummaryIcon(currentWeather.getIcon(), currentWeather.getSummary());

                mNotificationTemplate.setTextViewText(R.id.tv_temperature_second, currentTemp);
                mNotificationTemplate.setTextViewText(R.id.tv_address_second, addressName);
                mNotificationTemplate.setImageViewResource(R.id.iv_large_weather, weatherIcon);
                mNotificationTemplate.setImageViewResource(R.id.iv_small_weather, weatherIcon);
                mNotificationTemplate.setTextViewText(R.id.tv_time_system, hour);
                mNotificationTemplate.setInt(R.id.rll_bg_color, "setBackgroundColor", AppUtils.getBackgroundColor(this, currentWeather.getIcon()));

                // During refreshWeather's first post, refreshing is already true, so cached
                // weather appears with the animated refresh view. The redraw after the load shows
                // the plain refresh button again.
                if (refreshing) {
                    mNotificationTemplate.setViewVisibility(R.id.iv_refresh_notification, View.INVISIBLE);
                    mNotificationTemplate.setViewVisibility(R.id.iv_refresh_notification_animation, View.VISIBLE);
                } else {
                    mNotificationTemplate.setViewVisibility(R.id.iv_refresh_notification, View.VISIBLE);
                    mNotificationTemplate.setViewVisibility(R.id.iv_refresh_notification_animation, View.INVISIBLE);
                }

                Notification notification = mBuilder.build();
                notification.flags = Notification.FLAG_NO_CLEAR;

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != mNotificationManager) {

                    // Channels exist only from Android O on. There the channel is created before
                    // notify, and creating it again with the same id does not add a second
                    // channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String name = getString(R.string.lbl_ongoing_notification);
                        String id = "weather_ongoing_notification";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel channel = new NotificationChannel(id, name, importance);
                        mBuilder.setChannelId(id);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    mNotificationManager.notify(1122, notification);
                }
            }
        } catch (Exception ignore) {
            // Any exception while building or posting is logged, and whatever notification is
            // already shown stays as it was.
            Logger2.error(ignore);
        }
    }

    /**
     * Uses only the first address of the ordered list. With none, the notification is cancelled
     * and refreshing is never set, so onHandleWork returns at once.
     */
    public void refreshWeather() {
        address = null;
        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (!AppUtils.isEmpty(addresses))
            address = addresses.get(0);
        if (address == null) {
            NotificationManagerCompat.from(this).cancel(1122);
            return;
        }

        // Set before the updateNotification call below, which relies on it for the refresh view.
        // It also has to be set before the async load, so the wait loop holds the job.
        refreshing = true;
        addressName = address.getAddressName();
        double lat = address.getLatitude();
        double lng = address.getLongitude();
        weatherEntity = address.getWeatherEntity();

        // With cached weather the notification is redrawn at once. With no cache and no network
        // nothing can be shown, so it is cancelled.
        if (weatherEntity != null) {
            updateNotification();
        } else if (!NetworkUtils.isConnected()) {
            NotificationManagerCompat.from(this).cancel(1122);
        }
        if (NetworkUtils.isConnected()) {
            new WeatherLocationLoader(this, new FetchCallback() {
                @Override
                public void onSuccess(String locationName, long server_id) {
                    refreshing = false;
                    // The address is reloaded by server id to pick up the newly stored weather. If
                    // none is found, the previous address and weatherEntity are kept.
                    Address loaded = AppStore.getInstance().getAddressRepository().getAddressById(server_id);
                    if (loaded != null) {
                        address = loaded;
                        weatherEntity = loaded.getWeatherEntity();
                    }

                    // Redraws with either the reloaded weather or the weather that was kept.
                    scheduleNotificationUpdate();
                }

                @Override
                public void onFailure(String errorMessage, long server_id) {
                    Logger2.error(errorMessage);
                    refreshing = false;
                    scheduleNotificationUpdate();
                }
            }).loadWeather(lat, lng, address.getId());

        } else {
            // Offline case: the flag is cleared and any cached weather is redrawn without the
            // animation.
            refreshing = false;
            scheduleNotificationUpdate();
        }
    }

    /**
     * Posts the redraw 1.5 s later on the main handler. With no weather at all, the notification
     * is cancelled instead.
     */
    public final void scheduleNotificationUpdate() {
        if (weatherEntity != null)
            handler.postDelayed(this::updateNotification, 1500);
        else {
            NotificationManagerCompat.from(this).cancel(1122);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the store that onHandleWork initialised, if a job ever ran.
        if (null != dataManager)
            dataManager.release(this);

        Logger2.error("Destroy OnGoingNotificationService");
        super.onDestroy();
    }
}
