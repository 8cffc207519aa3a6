/*
 * Drives the lock screen end to end under Robolectric. Each test enables the setting, saves Tokyo
 * and starts the registration service. screenOff then sends the screen-off broadcast, builds the
 * LockScreenService the receiver asked for, and checks that its view was added to the window
 * manager. drag feeds a full touch gesture to the service's root view. The tests cover the pages'
 * weather, the three unlock styles, the open-app button, the settings dialog, pull to refresh, and
 * closing on a ringing call or when the setting is turned off.
 */
package com.elralio.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.lockscreen.LockScreenHomeViewHolder;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import unnamed.AppUtils;
import unnamed.NewsPreferences;
import unnamed.WeatherSettings;

/**
 * The lock-screen weather as the system drives it: the registration service's receiver gets the
 * screen's broadcasts and starts the lock screen, whose window shows over the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends WeatherScreenTest {
    public Application app;
    /**
     * The shared instance, so changes made here are the ones the services read.
     */
    public WeatherSettings settings = WeatherSettings.getInstance();
    public Address tokyo;
    /**
     * Kept so a test can destroy the registration service and with it the receiver it registered.
     */
    public ServiceController<RegisterLockScreenService> registration;

    @Before
    public void enableLockScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settings.setLockScreenEnabled(true);
        tokyo = savePlace("Tokyo", 35.6762, 139.6503);
        registration = Robolectric.buildService(RegisterLockScreenService.class).create().startCommand(0, 1);
    }

    public List<View> windows() {
        // The views added through the WindowManager, as Robolectric's shadow records them. The
        // lock view being in this list means the lock screen is showing.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Turns the screen off and runs the service that the broadcast starts.
     */
    public LockScreenService screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Robolectric records started services without running them, so the test builds the
        // service from the recorded intent itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        LockScreenService service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1).get();
        // Idling after startCommand lets the posted work add the window and fill the pages before
        // the check.
        idle();
        assertTrue(windows().contains(service.lockView));
        return service;
    }

    /**
     * A finger on the window, from the middle of a view by the given distance.
     */
    public static void drag(LockScreenService service, View from, float dx, float dy) {
        View window = service.lockView;
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // The start x is half the view's smaller side from its left edge. On a bar wider than it
        // is tall, the finger lands on the square at the bar's left end, not at the bar's centre.
        float x = at[0] + Math.min(from.getWidth(), from.getHeight()) / 2f;
        float y = at[1] + from.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The coordinates are window positions because the events go to the root view, which
        // passes them down to whatever lies under the finger.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, spread the distance evenly. With dx = 300, x grows by 30 per
        // event, and the up event comes at 110 ms.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // idle runs what the gesture posted, such as the unlock and the window removal.
        idle();
    }

    public void assertClosed(LockScreenService service) {
        // Closed means both that the view was removed and that the service stopped itself.
        assertFalse(windows().contains(service.lockView));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void screenOffShowsAPagePerPlaceWithItsWeather() throws Exception {
        Address sydney = savePlace("Sydney", -33.8688, 151.2093);
        LockScreenService service = screenOff();

        // One page per saved place: Tokyo from setup, and Sydney.
        assertEquals(2, service.pagerLockScreen.getAdapter().getCount());
        LockScreenHomeViewHolder page = service.pages.get(0);
        WeatherEntity weather = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        Currently now = weather.getCurrently();
        assertEquals("Tokyo", page.tvAddress.getText().toString());
        assertEquals(AppUtils.formatTemperature(now.getTemperature()), page.tvTemperature.getText().toString());
        assertEquals(AppUtils.getSummaryText(now.getSummary(), app), page.tvSummary.getText().toString());
        assertEquals(AppUtils.formatWindSpeed(app, now.getWindSpeed(), true), page.tvWinSpeed.getText().toString());
        assertEquals(AppUtils.formatTemperature(weather.getDaily().getData().get(0).getTemperatureMax()), page.tvMaxTemperature.getText().toString());
        assertEquals(AppUtils.formatTemperature(weather.getDaily().getData().get(0).getTemperatureMin()), page.tvMinTemperature.getText().toString());
        RecyclerView hours = page.rvHourly;
        // There are 24 hourly items. The first child shows hourly entry 1, so the row starts one
        // entry after index 0.
        assertEquals(24, hours.getAdapter().getItemCount());
        // The hourly item adds a degree sign that the main temperature text does not have.
        assertEquals(AppUtils.formatTemperature(weather.getHourly().getData().get(1).getTemperature()) + "°",
                ((android.widget.TextView) hours.getChildAt(0).findViewById(R.id.tv_item_temp)).getText().toString());

        // The test moves the pager and idles before reading the second page's holder.
        service.pagerLockScreen.setCurrentItem(1);
        idle();
        assertEquals("Sydney", service.pages.get(1).tvAddress.getText().toString());
        assertEquals(AppUtils.formatTemperature(repository.getAddressById(sydney.getId()).getWeatherEntity().getCurrently().getTemperature()),
                service.pages.get(1).tvTemperature.getText().toString());
    }

    @Test
    public void eachUnlockStyleClosesTheLockScreen() {
        // 0: the unlock bar's handle, dragged to its end; let go half-way it stays locked
        LockScreenService service = screenOff();
        View bar = service.pages.get(0).unlockBar;
        // Half the bar's width from the start leaves the finger short of the end, so the window
        // must stay.
        drag(service, bar, bar.getWidth() / 2f, 0);
        assertTrue(windows().contains(service.lockView));
        drag(service, bar, bar.getWidth(), 0);
        assertClosed(service);

        // 1: slid upward; 2: slid to the right
        settings.setUnlockScreenType(1);
        service = screenOff();
        // In style 1 the unlock bar is gone, so the slide is made on the page's unlock area
        // instead.
        assertEquals(View.GONE, service.pages.get(0).unlockBar.getVisibility());
        // -300 moves the finger 300 px up.
        drag(service, service.pages.get(0).lnlUnlockScreen, 0, -300);
        assertClosed(service);
        settings.setUnlockScreenType(2);
        service = screenOff();
        // 250 moves the finger 250 px to the right.
        drag(service, service.pages.get(0).lnlUnlockScreen, 250, 0);
        assertClosed(service);
    }

    @Test
    public void theOpenAppButtonOpensTheApp() {
        LockScreenService service = screenOff();
        service.lockView.findViewById(R.id.iv_open_app).performClick();
        idle();
        // The recorded activity intent shows that the button launches MainActivity. The lock
        // screen also closes.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertClosed(service);
    }

    @Test
    public void theSettingsDialogTogglesTheLockScreenTheStatusBarWeatherAndTheNews() {
        LockScreenService service = screenOff();
        service.lockView.findViewById(R.id.iv_setting_lock).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // TYPE_APPLICATION_OVERLAY lets a dialog opened from a service show above other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        // Each click flips a switch from its current state. Going by the assertions, the lock
        // screen goes from on to off, the ongoing notification from off to on, and the news from
        // on toward off.
        dialog.findViewById(R.id.sw_lock_screen_menu).performClick();
        dialog.findViewById(R.id.sw_on_going_notifi_screen_menu).performClick();
        dialog.findViewById(R.id.sw_daily_weather_news).performClick();
        dialog.findViewById(R.id.tvDoneLock).performClick();
        idle();

        assertFalse(settings.isLockScreenEnabled());
        // Turning the lock screen off stops the registration service and closes the open lock
        // screen.
        assertEquals(RegisterLockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertClosed(service);
        assertTrue(settings.isOnGoingNotification());
        // Turning the ongoing notification on leaves JobScheduler job 16 pending.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(16));
        // turning the news off asks first, over the other apps too
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, confirm.getWindow().getAttributes().type);
        assertTrue(NewsPreferences.isEnabled(app));
        // The news turns off only when the confirmation's negative button is clicked, and it stays
        // enabled until then.
        confirm.findViewById(R.id.btn_dialog_negative).performClick();
        idle();
        assertFalse(NewsPreferences.isEnabled(app));
    }

    @Test
    public void pullingAPageDownReloadsItsWeather() throws Exception {
        WeatherEntity old = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        // The stored weather is marked an hour old and set to -40, so a new download shows a
        // different value and a recent time.
        old.setUpdated(System.currentTimeMillis() - 3600000);
        // The DAO updates write to the stored rows the service reads when it starts.
        repository.session.getWeatherEntityDao().update(old);
        old.getCurrently().setTemperature(-40);
        repository.session.getCurrentlyDao().update(old.getCurrently());
        LockScreenService service = screenOff();
        LockScreenHomeViewHolder page = service.pages.get(0);
        assertEquals(AppUtils.formatTemperature(-40), page.tvTemperature.getText().toString());

        // A 400 px downward drag from the address starts pull to refresh.
        drag(service, page.tvAddress, 0, 400);
        assertTrue(service.swipeRefreshLayout.isRefreshing());
        // the spinner's animation ends in this call, on a frame that Robolectric does not draw
        service.refreshWeather();
        // Waits until the fetch finishes and the spinner stops.
        waitFor(() -> !service.swipeRefreshLayout.isRefreshing());
        WeatherEntity fresh = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        // An update time within the last minute shows that a new download replaced the hour-old
        // entity.
        assertTrue(System.currentTimeMillis() - fresh.getUpdated() < 60000);
        assertEquals(AppUtils.formatTemperature(fresh.getCurrently().getTemperature()), page.tvTemperature.getText().toString());
    }

    @Test
    public void aRingingCallOrTheSettingOffClosesTheLockScreen() throws Exception {
        screenOff();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Ringtone mode is set before the focus loss that the service reacts to.
        audio.setMode(AudioManager.MODE_RINGTONE);
        // A snapshot of the existing threads, so the later check looks only at pool threads
        // created by this step.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Calls the listener from the service's last audio focus request directly, as the system
        // would on a transient loss.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Intent[] stopped = new Intent[1];
        // The assignment inside the lambda keeps the stopped intent for the next assertion,
        // because getNextStoppedService consumes it.
        waitFor(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(LockScreenService.class.getName(), stopped[0].getComponent().getClassName());
        // the thread that waited for the check ends with it
        BooleanSupplier ended = () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> !before.contains(thread.getKey())
                && thread.getKey().getName().startsWith("pool-") && Arrays.toString(thread.getValue()).contains("DelayedWorkQueue"));
        // A new pool thread whose stack mentions DelayedWorkQueue is still waiting in a scheduled
        // executor, and none may remain once the check is over.
        waitFor(ended);
        assertTrue(ended.getAsBoolean());

        settings.setLockScreenEnabled(false);
        // With the setting off, the screen-on broadcast makes the receiver stop the lock screen
        // service.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // once the registration service stops, the screen's broadcasts reach nothing
        registration.destroy();
        settings.setLockScreenEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // No service start is recorded, so the receiver went away with its service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
