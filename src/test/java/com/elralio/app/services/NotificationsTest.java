/*
 * Drives each notification feature end to end under Robolectric. A test stores places and
 * settings, asks SettingsUtils to schedule, fires the matching alarm through the shadow
 * AlarmManager, then runs the enqueued JobIntentService job on a worker thread and reads what
 * NotificationManager holds. The helpers are meant to be used in that order: runJob only finds a
 * job that an earlier broadcast or start call enqueued. Places and their weather come from the
 * server and repository that WeatherScreenTest sets up. A test may replace the default time zone,
 * and it is put back after every test.
 */
package com.elralio.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.elralio.app.receivers.AlarmAfternoonReceiver;
import com.elralio.app.receivers.AlarmMorningReceiver;
import com.elralio.app.receivers.AlarmJacketUmbrellaRemindReceiver;
import com.elralio.app.receivers.AlarmSevereWeatherWarningReceiver;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.setting.SettingsTest;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Alert;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

import unnamed.AlertDialog;
import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.SettingsUtils;
import unnamed.WeatherFetcher;
import unnamed.WeatherSettings;

/**
 * The notifications as the system drives them: an alarm or boot broadcast reaches its receiver,
 * whose job then runs on a thread of its own as JobIntentService runs it, with the places' weather
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends WeatherScreenTest {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WeatherSettings settings = WeatherSettings.getInstance();
    public final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    public final JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    /**
     * The shadow records each alarm the code under test schedules, so fire can find it by its
     * target and trigger it by hand.
     */
    public final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * The default zone at construction, which restoreZone puts back after a test replaces it.
     */
    public final TimeZone zone = TimeZone.getDefault();

    /**
     * JobIntentService keeps the job scheduler of the first test's application in a static map:
     * each test enqueues to its own.
     */
    @Before
    public void forgetEarlierSchedulers() throws Exception {
        // The field is private to the library and looked up by name, so a library that renamed it
        // would fail every test here; it is static, hence get(null).
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @After
    public void restoreZone() {
        // Runs after every test, pass or fail, because the morning test sets a zone built from the
        // current clock and later tests would otherwise run in it.
        TimeZone.setDefault(zone);
    }

    /**
     * Fires the scheduled alarm that calls the receiver, and lets the receiver take its broadcast.
     */
    public void fire(Class<?> receiver) {
        // Every alarm whose PendingIntent targets the receiver class is fired, so two alarms for
        // the same receiver both deliver; alarms for other receivers are left alone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The class name is read from the intent saved in the PendingIntent's shadow, the one
            // the code under test scheduled.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.fireAlarm(alarm);
            }
        }
        // Firing only queues the broadcast on the main looper; idling delivers it, and the
        // receiver then enqueues its job.
        idle();
    }

    /**
     * Runs the pending job of this id as JobIntentService does: its work on a thread of its own while
     * the main looper runs; false when no such job is pending.
     */
    public boolean runJob(int jobId, Class<?> service, Runnable work) throws Exception {
        // A missing job is a result, not a failure: tests assert false on it to show that an alarm
        // or setting enqueued nothing.
        if (jobs.getPendingJob(jobId) == null) {
            return false;
        }
        // Checks that the id belongs to the expected service.
        assertEquals(service.getName(), jobs.getPendingJob(jobId).getService().getClassName());
        // Cancelled before the work runs, so the id is pending again only if something enqueues it
        // anew; otherwise a second runJob would find the old job.
        jobs.cancel(jobId);
        Thread worker = new Thread(work);
        worker.start();
        // For up to 20 seconds the main looper is drained every 5 ms while the worker runs, so
        // anything the work posts to the main thread runs and the worker is not left waiting on
        // it.
        for (long end = System.currentTimeMillis() + 20000; worker.isAlive() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
        }
        // Fails the test if the work outlived that deadline.
        assertFalse(worker.isAlive());
        // Two more seconds of main-looper time then run, so delayed posts from the work land
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return true;
    }

    public boolean runDaily() throws Exception {
        // A fresh service per call, created through Robolectric so onCreate runs; onHandleWork is
        // then called directly, as JobIntentService would from its own thread.
        DailyNotificationService service = Robolectric.buildService(DailyNotificationService.class).create().get();
        return runJob(15, DailyNotificationService.class, () -> service.onHandleWork(new Intent()));
    }

    public static String text(Notification notification, int viewId) {
        // The RemoteViews are inflated into a throwaway FrameLayout parent so the test can read
        // the text the notification carries; a view id missing from the layout ends in a
        // NullPointerException.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void theMorningAlarmPostsADailyNotificationPerSelectedPlace() throws Exception {
        // the device's clock reads half past nine in the morning
        long now = System.currentTimeMillis();
        // The raw offset is half past nine (570 minutes) minus the time of day in UTC, so local
        // time reads 09:30: at 01:00 UTC, now % 86400000 is 3600000 and the offset is 34200000 -
        // 3600000 = 30600000 ms, 8.5 hours. The offset may be negative but stays within one day,
        // so it fits an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (570 * 60000L - now % 86400000L), "Morning"));
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        savePlace("Oslo", 59.91, 10.75);
        Address lima = savePlace("Lima", -12.0464, -77.0428);
        // The morning slot is set to this very minute in the new zone.
        settings.setMorningTime(DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
        // Oslo is saved but not selected, so only Paris and Lima should be notified.
        settings.setAddressIdSelectedMorningList(Arrays.asList(paris.getId(), lima.getId()));
        // Announcing the change is what makes the settings code schedule its alarms.
        SettingsUtils.notifyChanged(app);
        // this minute's time has begun already: its first alarm is tomorrow's
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // No alarm of any kind is due within the next hour, so nothing fires before the test
            // fires it by hand.
            assertTrue(alarm.getTriggerAtMs() > now + 3600000);
        }

        // In this setup the afternoon alarm leaves no daily job pending; only the morning one
        // enqueues it.
        fire(AlarmAfternoonReceiver.class);
        assertFalse(runDaily());
        fire(AlarmMorningReceiver.class);
        assertTrue(runDaily());

        assertEquals(2, shadowOf(notifications).size());
        for (Address place : new Address[]{paris, lima}) {
            // Each place's notification is expected under its address id plus 1100, so two places
            // never replace each other.
            Notification notification = shadowOf(notifications).getNotification((int) (place.getId() + 1100));
            assertEquals("weather_daily_notification", notification.getChannelId());
            Currently weather = repository.getAddressById(place.getId()).getWeatherEntity().getCurrently();
            assertEquals(place.getAddressName(), text(notification, R.id.tv_address));
            // Compared with the place's stored current weather, formatted the same way.
            assertEquals(AppUtils.formatTemperature(weather.getTemperature()) + "°C (" + weather.getSummary() + ")", text(notification, R.id.tv_temperature));
        }

        // the same slot notifies once a day
        notifications.cancelAll();
        // The job still runs, but having notified in this slot today it posts nothing, which the
        // emptied manager shows.
        fire(AlarmMorningReceiver.class);
        assertTrue(runDaily());
        assertEquals(0, shadowOf(notifications).size());
    }

    public boolean runOngoing() throws Exception {
        // Same pattern as runDaily, for the ongoing service under job id 16.
        OnGoingNotificationService service = Robolectric.buildService(OnGoingNotificationService.class).create().get();
        return runJob(16, OnGoingNotificationService.class, () -> service.onHandleWork(new Intent()));
    }

    @Test
    public void theOngoingNotificationShowsTheFirstPlaceAndItsButtonRefreshesIt() throws Exception {
        Address tokyo = savePlace("Tokyo", 35.6762, 139.6503);
        savePlace("Oslo", 59.91, 10.75);
        settings.setOnGoingNotification(true);
        // Starting the feature enqueues job 16 directly; no alarm is fired first.
        SettingsUtils.startOngoingNotification(app);
        assertTrue(runOngoing());

        // One ongoing notification under the fixed id 1122, showing only the first saved place,
        // Tokyo.
        Notification notification = shadowOf(notifications).getNotification(1122);
        assertEquals("weather_ongoing_notification", notification.getChannelId());
        assertEquals("Tokyo", text(notification, R.id.tv_address_second));
        Currently weather = repository.getAddressById(tokyo.getId()).getWeatherEntity().getCurrently();
        // Here the stored temperature is taken as Fahrenheit and rounded to a whole Celsius degree
        // before it is shown.
        int celsius = (int) Math.round(AppUtils.fahrenheitToCelsius(weather.getTemperature()));
        assertEquals(celsius + "°C (" + weather.getSummary() + ")", text(notification, R.id.tv_temperature_second));
        // The small icon is a drawable named after that degree: 12 gives t12 and -3 gives t_3.
        String icon = (celsius < 0 ? "t_" : "t") + Math.abs(celsius);
        assertEquals(app.getResources().getIdentifier(icon, "drawable", app.getPackageName()), notification.getSmallIcon().getResId());

        // an hour later the button loads the weather again
        WeatherEntity old = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        // Backdating the stored update by an hour lets the refresh load the weather again, which
        // the request count then shows as exactly one new request.
        old.setUpdated(System.currentTimeMillis() - 3600000);
        repository.session.getWeatherEntityDao().update(old);
        int requests = server.getRequestCount();
        // The button lives in the notification's RemoteViews, so they are inflated and its view
        // clicked; idling delivers what the click sends, which enqueues job 16 again.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        view.findViewById(R.id.iv_refresh_notification).performClick();
        idle();
        assertTrue(runOngoing());
        assertEquals(requests + 1, server.getRequestCount());
        WeatherEntity fresh = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        // The new weather must be newer than the backdated one, and the notification, posted again
        // under 1122, must show its temperature.
        assertTrue(fresh.getUpdated() > old.getUpdated());
        celsius = (int) Math.round(AppUtils.fahrenheitToCelsius(fresh.getCurrently().getTemperature()));
        assertTrue(text(shadowOf(notifications).getNotification(1122), R.id.tv_temperature_second).startsWith(celsius + "°C ("));
    }

    /**
     * A place whose forecast from the stand-in server is as wanted, found by asking it along a grid.
     */
    public double[] find(Predicate<JSONObject> wanted) throws Exception {
        // Walks latitudes -85 to 85 by 5 and longitudes -180 to 170 by 10, up to 35 × 36 = 1260
        // downloads, and returns the first point whose forecast passes the test, so the same
        // server gives the same place.
        for (int lat = -85; lat <= 85; lat += 5) {
            for (int lng = -180; lng < 180; lng += 10) {
                if (wanted.test(new JSONObject(WeatherFetcher.download(server.getBaseUrl() + "forecast/" + lat + "," + lng)))) {
                    return new double[]{lat, lng};
                }
            }
        }
        // No matching point anywhere fails the test that asked.
        throw new AssertionError("no such place");
    }

    public static boolean active(Alert alert, long now) {
        // Alert times are Unix seconds, scaled here to milliseconds; both ends count, so an alert
        // expiring exactly now is still active.
        return alert.getTime() * 1000 <= now && now <= alert.getExpires() * 1000;
    }

    @Test
    public void aSevereAlertPostsANotificationWhoseTapShowsTheAlert() throws Exception {
        long now = System.currentTimeMillis();
        double[] stormy = find(forecast -> {
            JSONArray alerts = forecast.optJSONArray("alerts");
            for (int i = 0; alerts != null && i < alerts.length(); i++) {
                JSONObject alert = alerts.optJSONObject(i);
                // The alert must have begun and have more than two minutes left, so it is still
                // active when the job runs and when the test reads it back.
                if (alert.optLong("time") * 1000 <= now && alert.optLong("expires") * 1000 > now + 120000) return true;
            }
            return false;
        });
        Address storm = savePlace("Storm", stormy[0], stormy[1]);
        settings.setSevereWeatherWarningEnabled(true);
        settings.setSevereWeatherWarningLocationIds(Collections.singletonList(storm.getId()));
        SettingsUtils.scheduleSevereWeatherWarning(app);
        fire(AlarmSevereWeatherWarningReceiver.class);
        SevereWeatherWarningService service = Robolectric.buildService(SevereWeatherWarningService.class).create().get();
        assertTrue(runJob(13, SevereWeatherWarningService.class, () -> service.onHandleWork(new Intent())));

        // The last active stored alert is the one expected in the notification.
        Alert shown = null;
        for (Alert alert : repository.getAddressById(storm.getId()).getWeatherEntity().getAlerts()) {
            if (active(alert, System.currentTimeMillis())) shown = alert;
        }
        // Severe notifications are tagged with the alert title and use the address id plus 12345
        // as their id, so each alert of a place gets its own.
        Notification notification = shadowOf(notifications).getNotification(shown.getTitle(), (int) (storm.getId() + 12345));
        assertEquals("severe_weather_warning_notification", notification.getChannelId());
        assertEquals(shown.getTitle(), notification.extras.getString(Notification.EXTRA_TITLE));

        // Starting MainActivity with the notification's saved content intent, as a tap would, must
        // open a dialog with the alert's title and a message that starts with its description.
        Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(shown.getTitle(), dialog.getTitleView().getText().toString());
        assertTrue(dialog.getMessageView().getText().toString().startsWith(shown.getDescription()));
    }

    @Test
    public void eachActiveAlertOfAPlaceStaysShown() throws Exception {
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        WeatherEntity weather = repository.getAddressById(oslo.getId()).getWeatherEntity();
        // In seconds, as alerts store them: both inserted alerts began a minute ago and expire in
        // an hour.
        long now = System.currentTimeMillis() / 1000;
        String[] titles = {"Flood Warning", "Wind Advisory"};
        for (String title : titles) {
            repository.session.getAlertDao().insert(new Alert(null, weather.getId(), title, title, "", now - 60, now + 3600));
        }
        // Drops the entity's cached alert list, so the inserted rows are read when it is asked
        // again.
        weather.resetAlerts();
        settings.setSevereWeatherWarningEnabled(true);
        settings.setSevereWeatherWarningLocationIds(Collections.singletonList(oslo.getId()));
        SettingsUtils.scheduleSevereWeatherWarning(app);
        fire(AlarmSevereWeatherWarningReceiver.class);
        SevereWeatherWarningService service = Robolectric.buildService(SevereWeatherWarningService.class).create().get();
        assertTrue(runJob(13, SevereWeatherWarningService.class, () -> service.onHandleWork(new Intent())));

        HashSet<String> shown = new HashSet<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // Both titles must be among the posted notifications: a second active alert must not
        // replace the first.
        assertTrue(shown.containsAll(Arrays.asList(titles)));
    }

    public boolean runReminder() throws Exception {
        JacketUmbrellaRemindService service = Robolectric.buildService(JacketUmbrellaRemindService.class).create().get();
        // The alarm is fired first, so the job is pending only when the reminder feature scheduled
        // it.
        fire(AlarmJacketUmbrellaRemindReceiver.class);
        return runJob(14, JacketUmbrellaRemindService.class, () -> service.onHandleWork(new Intent()));
    }

    public Notification reminder(Address place) {
        // Address id plus 54321 is where the reminder is expected; null means none was posted.
        return shadowOf(notifications).getNotification((int) (place.getId() + 54321));
    }

    @Test
    public void theJacketReminderNotifiesOnlyBelowItsTemperature() throws Exception {
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        double low = oslo.getWeatherEntity().getDaily().getData().get(0).getTemperatureMin();
        settings.setJacketRemindEnabled(true);
        settings.setJacketUmbrellaRemindLocationIds(Collections.singletonList(oslo.getId()));
        SettingsUtils.startReminder(app);
        // Only the jacket reminder is on, not the overall jacket-and-umbrella switch, so no job is
        // enqueued.
        assertFalse(runReminder());

        settings.setJacketUmbrellaRemindEnabled(true);
        // The reminder posts only when the low is strictly below the setting: for a low of 3.4, a
        // setting of 3 posts nothing and 4 posts.
        settings.setProgressJacketRemind((int) Math.floor(low));
        assertTrue(runReminder());
        assertNull(reminder(oslo));

        settings.setProgressJacketRemind((int) Math.floor(low) + 1);
        assertTrue(runReminder());
        assertEquals("Oslo", reminder(oslo).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take a jacket: a low of " + AppUtils.formatTemperature(low) + "°C today",
                reminder(oslo).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theUmbrellaReminderNotifiesForTheChosenKindsFromItsChance() throws Exception {
        // Only a place whose first daily entry has rain as its precipitation type will do.
        double[] wet = find(forecast -> "rain".equals(forecast.optJSONObject("daily").optJSONArray("data").optJSONObject(0).optString("precipType")));
        Address place = savePlace("Wet", wet[0], wet[1]);
        DataDay today = place.getWeatherEntity().getDaily().getData().get(0);
        // Probability 0 to 1 becomes a whole percent: 0.634 gives 63.
        int chance = (int) Math.round(today.getPrecipProbability() * 100);
        settings.setJacketUmbrellaRemindEnabled(true);
        settings.setUmbrellaRemindEnabled(true);
        settings.setJacketUmbrellaRemindLocationIds(Collections.singletonList(place.getId()));
        // Snow alone is chosen first, so rain at any chance posts nothing.
        settings.setCheckedIconSnow(true);
        settings.setPrecipitationRemind(chance);
        SettingsUtils.startReminder(app);
        assertTrue(runReminder());
        assertNull(reminder(place));

        settings.setCheckedIconRain(true);
        // With rain chosen but the threshold one above the chance nothing posts; at the chance
        // itself it does, so equality counts.
        settings.setPrecipitationRemind(chance + 1);
        assertTrue(runReminder());
        assertNull(reminder(place));

        settings.setPrecipitationRemind(chance);
        assertTrue(runReminder());
        assertEquals("Take an umbrella: Rain, " + chance + "% chance today", reminder(place).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void afterBootEachEnabledFeatureIsScheduledAgain() throws Exception {
        // With every feature off, boot schedules no alarm and no ongoing job.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(SettingsTest.alarmTargets().isEmpty());
        assertNull(jobs.getPendingJob(16));

        settings.setDailyNotification(true);
        settings.setSevereWeatherWarningEnabled(true);
        settings.setJacketUmbrellaRemindEnabled(true);
        settings.setOnGoingNotification(true);
        // With all four on, boot schedules the four alarm receivers and enqueues the ongoing job
        // again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(new HashSet<>(Arrays.asList(AlarmMorningReceiver.class.getName(), AlarmAfternoonReceiver.class.getName(),
                AlarmSevereWeatherWarningReceiver.class.getName(), AlarmJacketUmbrellaRemindReceiver.class.getName())),
                new HashSet<>(SettingsTest.alarmTargets()));
        assertEquals(OnGoingNotificationService.class.getName(), jobs.getPendingJob(16).getService().getClassName());
    }
}
