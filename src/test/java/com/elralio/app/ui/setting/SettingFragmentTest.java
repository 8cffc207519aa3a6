/*
 * Tests of the main settings screen through the helpers of SettingsTest: settings is changed
 * before open(), rows are clicked, and the outcome is read from the stored settings, the switches,
 * the repository, started services, jobs and intents. Each switch row is clicked through its
 * frame, and switching off often goes through a dialog whose negative button keeps the setting and
 * whose positive button turns it off. The test object can register itself on the default EventBus
 * to collect the type of each SettingsChangedEvent.
 */
package com.elralio.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elralio.weathersdk.models.Address;
import com.elralio.weatherpro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.NewsPreferences;
import unnamed.SettingsChangedEvent;
import unnamed.SettingsEventType;

public class SettingFragmentTest extends SettingsTest {
    /**
     * Filled by onSettingsChanged only after the test registers this object on the bus.
     */
    public List<SettingsEventType> events = new ArrayList<>();

    @Subscriber
    public void onSettingsChanged(SettingsChangedEvent event) {
        events.add(event.type);
    }

    public boolean checked(int switchId) {
        return ((CompoundButton) activity.findViewById(switchId)).isChecked();
    }

    public void grantPermissions() {
        // Overlay drawing and both location permissions are granted, so the lock screen turns on
        // at once instead of asking.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Takes the next intent the application started and removes it from the queue, so repeated
     * calls return later intents in turn.
     */
    public Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheStoredSettingsAndTheVersion() {
        settings.setLockScreenEnabled(true);
        settings.setOnGoingNotification(true);
        open();
        assertTrue(top() instanceof SettingFragment);
        assertTrue(checked(R.id.switch_enable_lock_screen));
        assertTrue(checked(R.id.switch_enable_going_notification));
        assertFalse(checked(R.id.switch_enable_location));
        // Daily news is checked without being set, while location starts off.
        assertTrue(checked(R.id.switch_daily_weather_news));
        assertEquals("Version 3.20.02.03", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void currentLocationOffRemovesTheCurrentPlaceAndOnAsksForTheLocation() {
        Address current = savePlace("Here", true);
        Address other = savePlace("Berlin", false);
        settings.setSettingCurrentLocation(true);
        open();
        assertTrue(checked(R.id.switch_enable_location));

        // Turning current location off deletes the place saved as current and keeps Berlin.
        click(R.id.fl_setting_current_location);
        assertFalse(settings.isSettingCurrentLocation());
        assertNull(repository.getAddressById(current.getId()));
        assertNotNull(repository.getAddressById(other.getId()));

        // Registration comes only now, so the events list holds just what turning location on
        // sends, which includes USING_GPS_ENABLE.
        EventBus.getDefault().register(this);
        click(R.id.fl_setting_current_location);
        assertTrue(settings.isSettingCurrentLocation());
        assertTrue(events.contains(SettingsEventType.USING_GPS_ENABLE));
    }

    @Test
    public void theLastPlaceKeepsTheCurrentLocationOn() {
        Address current = savePlace("Here", true);
        settings.setSettingCurrentLocation(true);
        open();
        // When the current place is the only one, turning location off shows the last-location
        // warning, and the negative button leaves everything as it was.
        click(R.id.fl_setting_current_location);
        assertEquals(activity.getString(R.string.title_warning_delete_last_location), dialogText(R.id.tv_dialog_title));
        clickDialog(R.id.btn_dialog_negative);
        assertTrue(checked(R.id.switch_enable_location));
        assertTrue(settings.isSettingCurrentLocation());
        assertNotNull(repository.getAddressById(current.getId()));
    }

    @Test
    public void lockScreenStartsAndStopsTheRegistrationService() {
        grantPermissions();
        open();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the permission granted, turning on starts the registration service and shows a
        // toast.
        click(R.id.fl_setting_lock_screen);
        assertTrue(settings.isLockScreenEnabled());
        assertEquals("com.elralio.app.services.RegisterLockScreenService", app.getNextStartedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.msg_lock_screen_on), ShadowToast.getTextOfLatestToast());

        // keep, then turn off
        click(R.id.fl_setting_lock_screen);
        // The negative button keeps the lock screen on and its switch checked.
        clickDialog(R.id.btn_dialog_negative);
        assertTrue(checked(R.id.switch_enable_lock_screen));
        assertTrue(settings.isLockScreenEnabled());
        click(R.id.fl_setting_lock_screen);
        // The positive button turns it off and stops the same service.
        clickDialog(R.id.btn_dialog_positive);
        assertFalse(settings.isLockScreenEnabled());
        assertEquals("com.elralio.app.services.RegisterLockScreenService", app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void keepingTheLockScreenAfterItsScreenClosedKeepsItOn() {
        settings.setLockScreenEnabled(true);
        open();
        click(R.id.fl_setting_lock_screen);
        // The settings fragment is removed while its dialog is still open, so the answer must be
        // handled without the fragment and still keep the setting on.
        activity.getSupportFragmentManager().beginTransaction().remove(top()).commitNow();
        clickDialog(R.id.btn_dialog_negative);
        assertTrue(settings.isLockScreenEnabled());
    }

    @Test
    public void lockScreenWithoutPermissionAsksForItAndFollowsTheAnswer() {
        open();
        // Without the overlay permission, the click starts the overlay permission screen and
        // leaves the setting off.
        click(R.id.fl_setting_lock_screen);
        assertFalse(settings.isLockScreenEnabled());
        Intent ask = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(checked(R.id.switch_enable_lock_screen));

        click(R.id.fl_setting_lock_screen);
        // The permission is granted before the result arrives, so even RESULT_CANCELED turns the
        // lock screen on; the permission, not the result code, decides.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertTrue(settings.isLockScreenEnabled());
        assertTrue(checked(R.id.switch_enable_lock_screen));
    }

    @Test
    public void unlockTypeIsChosenInItsDialog() {
        open();
        click(R.id.btn_setting_lock_screen_type);
        // Row 2 of the dialog list is stored as unlock type 2.
        clickDialogRow(R.id.rv_dialog_items, 2);
        clickDialog(R.id.btn_dialog_positive);
        assertEquals(2, settings.getUnlockScreenType());
    }

    @Test
    public void ongoingNotificationStartsItsServiceAndStops() {
        open();
        click(R.id.fl_setting_ongoing_notification);
        assertTrue(settings.isOnGoingNotification());
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Turning the notification on schedules a job for its service, which is read back from
        // JobScheduler by its id.
        JobInfo job = jobs.getPendingJob(16);
        assertEquals("com.elralio.app.services.OnGoingNotificationService", job.getService().getClassName());
        click(R.id.fl_setting_ongoing_notification);
        assertFalse(settings.isOnGoingNotification());
    }

    @Test
    public void dailyNewsTurnsOffThroughItsDialogAndOnAsksForThePermission() {
        open();
        // Clicking while news is on only opens a dialog; the negative button there turns it off.
        click(R.id.fl_daily_weather_news);
        assertTrue(NewsPreferences.isEnabled(activity));
        clickDialog(R.id.btn_dialog_negative);
        assertFalse(NewsPreferences.isEnabled(activity));
        assertFalse(checked(R.id.switch_daily_weather_news));

        // Turning it back on enables news and opens a dialog titled with today's weather news.
        click(R.id.fl_daily_weather_news);
        assertTrue(NewsPreferences.isEnabled(activity));
        assertEquals(activity.getString(R.string.lbl_today_weather_news), dialogText(R.id.tv_dialog_title));
    }

    @Test
    public void regionComesFromTheSimCard() throws InterruptedException {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country de is expected back in the app locale as DE.
        shadowOf(telephony).setSimCountryIso("de");
        open();
        click(R.id.fl_language);
        // The locale is applied later than the click, so the test polls for up to ten seconds,
        // sleeping ten milliseconds and idling each round, and the assertion after the loop
        // reports a timeout.
        for (long end = System.currentTimeMillis() + 10000; !"DE".equals(locale().getCountry()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("DE", locale().getCountry());
    }

    public Locale locale() {
        // The first locale of the current configuration is the one the app shows.
        return activity.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void rowsSendTheirIntents() {
        open();
        click(R.id.btn_rate_us);
        assertEquals("market://details?id=com.elralio.weatherpro", nextStarted().getDataString());
        click(R.id.btn_share_app);
        // The started intent is a chooser whose EXTRA_INTENT holds the real share, and its text
        // ends with the app's package name.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.elralio.weatherpro"));
        click(R.id.btn_feedback);
        assertEquals("mailto:", nextStarted().getDataString());
        click(R.id.fl_weather_widgets);
        assertEquals("com.elralio.app.ui.widget_guide.AppWidgetsGuideActivity", nextStarted().getComponent().getClassName());
    }
}
