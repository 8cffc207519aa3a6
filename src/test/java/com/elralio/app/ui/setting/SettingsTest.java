/*
 * Base for settings-screen tests that resets process-wide state before each test and then drives
 * SettingsActivity under Robolectric. clearStore runs first and empties JobIntentService's
 * enqueuer map, the shared preferences and every greenDAO table. Tests then seed places with
 * savePlace, call open to build the activity, and act and inspect through click, the dialog
 * helpers and alarmTargets. Every helper that taps also idles the main looper, so work posted by
 * the tap has run before any assertion reads the views.
 */
package com.elralio.app.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weathersdk.models.Address;
import com.elralio.weatherpro.R;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AddressRepository;
import unnamed.AppStore;
import unnamed.PreferenceStore;
import unnamed.WeatherSettings;

/**
 * The settings screen as the app opens it, over an empty store and settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsTest {
    public AddressRepository repository;
    public SettingsActivity activity;
    public WeatherSettings settings = WeatherSettings.getInstance();

    @Before
    public void clearStore() throws Exception {
        // JobIntentService keeps the first test's job scheduler for each service
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, so it is read with a null instance once made
        // accessible; clearing the map makes the next enqueue build a fresh enqueuer for the
        // current test.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        PreferenceStore.getInstance().preferences().edit().clear().commit();
        repository = AppStore.getInstance().getAddressRepository();
        // Deleting through every DAO in the session empties all tables, not only addresses, so no
        // saved weather or other rows carry over from an earlier test.
        for (AbstractDao<?, ?> dao : repository.session.getAllDaos()) {
            dao.deleteAll();
        }
    }

    public void open() {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when open returns; seed the store before calling it.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    public Address savePlace(String name, boolean current) {
        // A null id lets the repository assign one on save; every place saved here gets the same
        // coordinates and differs only by name and the current flag.
        Address address = new Address(null, name, 48.1, 11.6, current, 0, null);
        repository.saveAddress(address);
        return address;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view and lets the main looper run, which also re-arms the views' click debouncing.
     */
    public void click(int viewId) {
        click(activity.findViewById(viewId));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void clickDialog(int viewId) {
        click(dialog().findViewById(viewId));
    }

    public static String dialogText(int viewId) {
        return ((TextView) dialog().findViewById(viewId)).getText().toString();
    }

    /**
     * Taps the row at a position of a list in the latest dialog.
     */
    public static void clickDialogRow(int listId, int position) {
        RecyclerView list = dialog().findViewById(listId);
        // Nothing lays out a dialog's list here, so it is measured and laid out by hand over a
        // large area; without this findViewHolderForAdapterPosition returns null and the click
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The class names of the receivers that the scheduled alarms call.
     */
    public static List<String> alarmTargets() {
        List<String> targets = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm's PendingIntent is turned back into its saved Intent; an intent without a
            // component would throw on getClassName.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            targets.add(intent.getComponent().getClassName());
        }
        return targets;
    }
}
