/*
 * Posts a daily weather notification for each selected address at the user's morning or afternoon
 * time. onHandleWork runs only if the current time is within a minute of the slot and the slot's
 * key is not yet stored. It stores the key, then picks the morning list before noon or the
 * afternoon list after. fetchNextWeather walks that list one address at a time: it shows cached
 * weather, loads fresh weather, shows it again under the same notification id, and moves on from
 * the load callback. busy keeps onHandleWork spinning until the walk ends.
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
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AlarmTime;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.ColorResolver;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.FetchCallback;
import unnamed.Logger2;
import unnamed.ResourceUtils;
import unnamed.WeatherLocationLoader;
import unnamed.WeatherSettings;

public class DailyNotificationService extends LBaseJobIntentService {
    /**
     * Set when a run starts and cleared only by fetchNextWeather once no address is left; volatile
     * so a clear made from another thread is seen by the spin.
     */
    public volatile boolean busy = false;
    public AppStore weatherClient;
    public WeatherSettings settings;
    /**
     * Gives each content PendingIntent its own request code, so with FLAG_UPDATE_CURRENT one
     * notification's extras do not overwrite another's.
     */
    public int notificationCounter = 0;
    public volatile int queueIndex = 0;
    public List<Long> queuedAddressIds;

    @Override
    public void onDestroy() {
        if (weatherClient != null) {
            weatherClient.release(this);
        }
        Logger2.log("Destroy DailyNotificationService");
        super.onDestroy();
    }

    public DailyNotificationService() {
    }

    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, DailyNotificationService.class, 15, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        settings = WeatherSettings.getInstance();
        int hourCurrent = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
        if (isNotificationDue()) {
            busy = true;
            if (weatherClient == null)
                weatherClient = new AppStore();
            weatherClient.init(this, "com.tohsoft.weather.realtime.forecast");
            // The slot key is stored before any work is done, so a second alarm or enqueue in the
            // same slot finds isNotificationDue false.
            settings.setDailyNotificationFlag(formatTimeKey(currentTimeSlot()));
            queueAddresses(hourCurrent);
        }
        // Keep the job alive until every queued address has been handled
        while (busy) {
        }
    }

    /**
     * Due when the stored flag differs from today's key for the slot and the current time is at
     * most one minute from the slot. For a 7:30 slot, 7:31 gives |27,000,000 - 27,060,000| =
     * 60,000 ms, which is still due; 7:32 is not.
     */
    public final boolean isNotificationDue() {
        int hourCurrent = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
        int minuteCurrent = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "mm"));
        AlarmTime current = currentTimeSlot();
        String timeVal = formatTimeKey(current);
        String flagVal = settings.getDailyNotificationFlag();
        long durationTime = Math.abs(toMillis(current.getHour(), current.getMinute()) - toMillis(hourCurrent, minuteCurrent));
        return !TextUtils.equals(timeVal, flagVal) && durationTime >= 0 && durationTime <= 1000 * 60;
    }

    /**
     * Chooses the afternoon time string from settings at or after hour 12 and the morning one
     * before, then parses it.
     */
    public final AlarmTime currentTimeSlot() {
        int currentHour = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
        String morningTime = settings.getMorningTime(false);
        return AppUtils.parseAlarmTime(currentHour >= 12 ? settings.getAfternoonTime(false) : morningTime);
    }

    /**
     * Returns the address at the current queue position. An empty selection falls back to the
     * first ordered stored address, but only while the index is 0. Otherwise it returns whatever
     * the repository gives for the id, and a lookup error is logged and yields null.
     */
    public final Address nextAddress() {
        try {
            Logger2.log("queue: " + queueIndex);
            if (queuedAddressIds.isEmpty() && queueIndex == 0) {
                // No selected addresses: fall back to the first stored address
                List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
                if (!AppUtils.isEmpty(addresses))
                    return addresses.get(0);
            } else if (!queuedAddressIds.isEmpty() && queueIndex < queuedAddressIds.size()) {
                return weatherClient.getAddressRepository().getAddressById(queuedAddressIds.get(queueIndex));
            }
            queueIndex++;
            return null;
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        } finally {
            queueIndex++;
        }
    }

    /**
     * Recursion drives the queue: each load callback calls this method again, so addresses are
     * handled one after another.
     */
    public final void fetchNextWeather() {
        Address address = nextAddress();
        if (address != null) {
            // Cached weather is shown at once; the success callback then replaces it, under the
            // same id, with the fresh data.
            showNotification(address);
            WeatherLocationLoader loader = new WeatherLocationLoader(this, new FetchCallback() {
                @Override
                public void onSuccess(String query, final long id) {
                    showNotification(weatherClient.getAddressRepository().getAddressById(id));
                    fetchNextWeather();
                }

                @Override
                public void onFailure(String query, long id) {
                    fetchNextWeather();
                }
            });
            loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else if (queueIndex < queuedAddressIds.size() && !queuedAddressIds.isEmpty()) {
            fetchNextWeather();
        } else {
            // Ends the run, so the wait loop in onHandleWork exits.
            busy = false;
        }
    }


    /**
     * Before hour 12 the morning selection is used, otherwise the afternoon one. An empty list
     * makes nextAddress use its single-address fallback.
     */
    public final void queueAddresses(int hourCurrent) {
        if (hourCurrent < 12) {
            queuedAddressIds = settings.getAddressIdSelectedMorningList();
        } else {
            queuedAddressIds = settings.getAddressIdSelectedAfternoonList();
        }
        fetchNextWeather();
    }

    public final void showNotification(Address address) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // An address whose weather has not loaded gets no notification here. fetchNextWeather
        // still loads it, so the success callback can post one.
        if (address == null || address.getWeatherEntity() == null)
            return;

        resultIntent.putExtra("ADDRESS_ID", address.getId());
        Currently currently = address.getWeatherEntity().getCurrently();
        StringBuilder temp = new StringBuilder();
        temp.append(AppUtils.formatTemperature(currently.getTemperature()));
        temp.append(ResourceUtils.getString(R.string.unit_temperature));
        temp.append(AppUtils.getDegreeUnit());
        temp.append(" (");
        temp.append(AppUtils.getSummaryText(currently.getSummary(), this));
        temp.append(")");
        int iconResId = AppUtils.getSummaryIcon(currently.getIcon(), currently.getSummary());

        RemoteViews rvLayout = new RemoteViews(getPackageName(), R.layout.custom_layout_daily_notification);

        final int requestCode = notificationCounter++;
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setContentIntent(PendingIntent.getActivity(this, requestCode,
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContent(rvLayout)
                .setSmallIcon(iconResId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(ColorResolver.resolve(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setGroup("com.elralio.weatherpro.DailyNotification");
        }

        // The shown time is the current time in the address's time zone, in 12- or 24-hour form as
        // set in settings.
        int offset = AppUtils.getTimezoneOffset(address.getWeatherEntity().getTimezone());
        String time = settings.isFormatTime12h() ? DateFormatUtils.formatNow(offset, "hh:mm a") : DateFormatUtils.formatNow(offset, "HH:mm");

        rvLayout.setTextViewText(R.id.tv_address, address.getAddressName());
        rvLayout.setTextViewText(R.id.tv_temperature, temp.toString().trim());
        rvLayout.setTextViewText(R.id.tv_time, time);
        rvLayout.setImageViewResource(R.id.iv_large_weather, iconResId);
        rvLayout.setInt(R.id.rll_bg_color, "setBackgroundColor", AppUtils.getBackgroundColor(this, currently.getIcon()));

        Notification notification = mBuilder.build();
        // This assignment replaces any flags set by the builder, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "weather_daily_notification";
                String channelName = getString(R.string.lbl_daily_notification);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                mBuilder.setChannelId(channelId);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // The id is the address id plus 1100; for example, address 5 gives 1105. Each address
            // therefore keeps one notification, which later posts replace.
            mNotificationManager.notify((int) (address.getId() + 1100L), notification);
        }
    }

    /**
     * The key is today's yyyy-MM-dd, a space, then hour:minute without zero padding; hour 7 and
     * minute 5 give the date followed by 7:5. It is compared with the stored flag.
     */
    public final String formatTimeKey(AlarmTime alarmTime) {
        String pattern = "yyyy-MM-dd";
        return (DateFormatter.format(System.currentTimeMillis(), pattern) + " " + alarmTime.getHour() + ":" + alarmTime.getMinute()).trim();
    }

    /**
     * Milliseconds since midnight; for example, 7 and 30 give 25,200,000 + 1,800,000 = 27,000,000.
     * int arithmetic stays in range for hours below 24.
     */
    public final long toMillis(int hour, int min) {
        return hour * 60 * 60 * 1000 + min * 60 * 1000;
    }
}
