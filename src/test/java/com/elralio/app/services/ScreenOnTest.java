/*
 * Checks what the app does once it is in the background and the lock-screen registration service
 * has registered its receiver. A time tick or screen-on sent to the application reaches that
 * receiver, which redraws the widgets and enqueues the location update job or the weather-news
 * job. Each job is then run by hand on a worker thread while waitFor and idle drain the main
 * looper, since the jobs show dialogs and wait for location fixes on it. The setup in
 * placesInTheBackground runs before every test, and runNewsJob keeps one service across a test.
 */
package com.elralio.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.app.ui.widgets.WidgetProvider_4x1;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.NewsPreferences;
import unnamed.PreferenceStore;
import unnamed.WeatherSettings;

/**
 * What a screen-on starts through the receiver that the registration service holds: a refresh of
 * the widgets and the current location at most once a minute, and the weather-news pop-up once a
 * day, over the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOnTest extends WeatherScreenTest {
    public Application app;
    public JobScheduler jobs;
    public Address tokyo;
    public Thread worker;
    public GetDataService newsService;

    @Before
    public void placesInTheBackground() throws Exception {
        // JobIntentService keeps the first test's job scheduler for each service
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Without clearing the static map, enqueued work would go to an earlier test's scheduler
        // and jobs would not see it.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        jobs = app.getSystemService(JobScheduler.class);
        // Fine location is granted so the update job can ask the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tokyo = savePlace("Tokyo", 35.6762, 139.6503);
        savePlace("Sydney", -33.8688, 151.2093);
        WeatherSettings.getInstance().setLockScreenEnabled(true);
        // Starting the service is what registers the receiver that screen-on and time-tick
        // broadcasts reach.
        Robolectric.buildService(RegisterLockScreenService.class).create().startCommand(0, 1);
        // the screen was off: the app is not in front
        controller.pause().stop();
    }

    public void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the broadcast to the registered receiver on the main looper.
        idle();
    }

    public int placeWidget() {
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider_4x1.class, R.layout.view_widget_4x1);
        // Creating the widget sends broadcasts of its own; clearing them leaves only those the
        // test then triggers.
        shadowOf(app).clearBroadcastIntents();
        return widget;
    }

    public int widgetUpdates(int widget) {
        int updates = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Counts only updates whose first id is this widget.
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())
                    && sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0] == widget) {
                updates++;
            }
        }
        return updates;
    }

    @Test
    public void theClockTickRedrawsTheWidgets() {
        int widget = placeWidget();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // Each tick redraws the widgets once.
        assertEquals(1, widgetUpdates(widget));
    }

    @Test
    public void aScreenOnAfterAMinuteRefreshesTheWidgetsAndTheCurrentLocation() throws Exception {
        WeatherSettings.getInstance().setSettingCurrentLocation(true);
        // The last screen-on is set 61 seconds back, just past the one-minute limit.
        PreferenceStore.getInstance().putLong("last_time_screen_on", System.currentTimeMillis() - 61000);
        int widget = placeWidget();
        screenOn();
        // Job 10 is the update job the screen-on enqueued.
        assertNotNull(jobs.getPendingJob(10));

        UpdateDataService service = Robolectric.setupService(UpdateDataService.class);
        worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // The fix is given only after the job has registered for GPS updates; given earlier, no
        // listener would receive it.
        waitFor(() -> !locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        locations.simulateLocation(CurrentLocationTest.at(LocationManager.GPS_PROVIDER, 51.51, -0.13));
        waitFor(() -> !worker.isAlive());
        // The current address name comes from the simulated fix, not from a saved place.
        assertEquals("London, United Kingdom", repository.getCurrentAddress().getAddressName());
        // the widgets are drawn again at once, and again with the new current location
        assertEquals(2, widgetUpdates(widget));

        // within a minute of the last screen-on nothing is refreshed
        jobs.cancel(10);
        // The screen-on just handled counts as the last one, so this one, within the minute,
        // enqueues nothing.
        screenOn();
        assertNull(jobs.getPendingJob(10));
    }

    /**
     * Runs the news job on a worker thread, as JobIntentService does, until its pop-up shows; later
     * jobs of a test run in the same service, as queued work does.
     */
    public Dialog runNewsJob() throws Exception {
        // Created once per test, so each later showing runs in the same service instance.
        if (newsService == null) newsService = Robolectric.setupService(GetDataService.class);
        GetDataService service = newsService;
        worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
        // Waits until the job has built and shown its dialog; the worker keeps running while the
        // dialog is up.
        waitFor(() -> service.newsDialog != null && service.newsDialog.dialog != null && service.newsDialog.dialog.isShowing());
        return service.newsDialog.dialog;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public void click(Dialog dialog, int id) throws Exception {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theNewsShowsTheFirstPlaceWithFreshWeatherUntilGotIt() throws Exception {
        WeatherEntity old = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        old.setUpdated(System.currentTimeMillis() - 3600000);
        repository.session.getWeatherEntityDao().update(old);
        DataDay today = old.getDaily().getData().get(0);
        // A maximum of 200 marks the cached day, so the test can tell when the reloaded day
        // replaces it.
        today.setTemperatureMax(200);
        repository.session.getDataDayDao().update(today);

        screenOn();
        assertNotNull(jobs.getPendingJob(12));
        Dialog dialog = runNewsJob();
        // Shown as an overlay window over other apps, since the app is not in front.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        assertEquals("Tokyo", text(dialog, R.id.tv_address_name));
        // the cached day shows first, then the reloaded one
        waitFor(() -> !AppUtils.formatTemperature(200).equals(text(dialog, R.id.tv_temp_max)));
        WeatherEntity fresh = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        // The reload happened within the last minute.
        assertTrue(System.currentTimeMillis() - fresh.getUpdated() < 60000);
        assertEquals(AppUtils.formatTemperature(fresh.getDaily().getData().get(0).getTemperatureMax()), text(dialog, R.id.tv_temp_max));
        assertEquals(AppUtils.getSummaryText(fresh.getCurrently().getSummary(), app), text(dialog, R.id.tvSummary));
        // The turn-off hint stays hidden on the first showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_turn_off_feature).getVisibility());
        // Having shown today, the news cannot show again that day.
        assertFalse(NewsPreferences.canShowNews(app));

        click(dialog, R.id.btn_got_it);
        assertFalse(dialog.isShowing());
        // Closing the pop-up lets the job end, and Got it opens no activity.
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertNull(shadowOf(app).getNextStartedActivity());
        // once a day
        jobs.cancel(12);
        screenOn();
        // A second screen-on the same day enqueues no news job.
        assertNull(jobs.getPendingJob(12));
    }

    @Test
    public void itsButtonsOpenTheApp() throws Exception {
        // a first tap on the picture does nothing, the second opens the app
        Dialog dialog = runNewsJob();
        // The first tap on the picture leaves the pop-up open.
        click(dialog, R.id.iv_background_weather_news);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.iv_background_weather_news);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        dialog = runNewsJob();
        click(dialog, R.id.btn_more_details);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // from the third showing on, it tells where to turn it off
        dialog = runNewsJob();
        // On the third showing in the test the turn-off hint appears; its link opens the app with
        // a flag to show the app settings.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_turn_off_feature).getVisibility());
        click(dialog, R.id.tv_link_app_settings);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasExtra("OPEN_APP_SETTINGS"));
    }
}
