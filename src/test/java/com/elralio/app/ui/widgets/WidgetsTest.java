/*
 * Drives all 16 home-screen widget providers as a launcher would: it places each widget from the
 * initial layout in its provider's metadata, clicks its remote views, and delivers every broadcast
 * to a new instance of the target provider. Broadcasts reach the providers only through run(),
 * which alternates main-looper idling with manual delivery until nothing is left, so every click,
 * refresh or settings change must be followed by run() before a view is read. The refresh tests
 * run WidgetService.onHandleWork on a worker thread while the test thread advances the main
 * looper, because the worker waits for a redraw that only a running looper performs. The list
 * tests call the hourly and daily RemoteViewsFactory objects directly and turn their RemoteViews
 * into real views to read row text.
 */
package com.elralio.app.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.elralio.app.services.WidgetService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.app.ui.widgets.base.BaseAppWidget;
import com.elralio.app.ui.widgets.items.WidgetDailyService;
import com.elralio.app.ui.widgets.items.WidgetHourlyService;
import com.elralio.app.ui.widgets.transparent.*;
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
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.AddressHelper;
import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.PreferenceStore;

/**
 * The 16 home-screen widgets as a launcher drives them: placed (an update for a new widget id),
 * tapped, refreshed, and their lists filled by the list services.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends WeatherScreenTest {
    /**
     * Eight standard and eight transparent providers, the 16 widgets the gallery lists. Tests pick
     * which assertions apply by matching the size suffix of the simple name.
     */
    public static final List<Class<? extends BaseAppWidget>> STANDARD = Arrays.asList(WidgetProvider_4x1.class, WidgetProvider_4x2.class,
            WidgetProvider_4x3.class, WidgetProvider_4x4.class, WidgetProvider_5x1.class, WidgetProvider_5x2.class, WidgetProvider_5x3.class, WidgetProvider_5x4.class);
    public static final List<Class<? extends BaseAppWidget>> TRANSPARENT = Arrays.asList(WidgetTransparentProvider_4x1.class,
            WidgetTransparentProvider_4x2.class, WidgetTransparentProvider_4x3.class, WidgetTransparentProvider_4x4.class, WidgetTransparentProvider_5x1.class,
            WidgetTransparentProvider_5x2.class, WidgetTransparentProvider_5x3.class, WidgetTransparentProvider_5x4.class);

    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records each widget's current views, so getViewFor shows what a launcher would
     * display after the latest update.
     */
    public final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * Index into the recorded broadcasts of the next one not yet delivered. It persists across
     * run() calls, so each broadcast is handed over exactly once per test.
     */
    public int delivered;

    /**
     * Robolectric hands a broadcast meant for one provider to every receiver of its action; here
     * each goes to its own provider alone, a new instance each time, as Android does.
     */
    @Before
    public void deliverBroadcastsAsAndroid() {
        // Only AppWidgetProvider receivers are unregistered; other receivers still get broadcasts
        // from Robolectric as usual.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AppWidgetProvider) {
                context.unregisterReceiver(wrapper.broadcastReceiver);
            }
        }
    }

    /**
     * Runs the main looper and the broadcasts sent to the providers until all is done.
     */
    public void run() throws Exception {
        // The list is not copied: the loop re-reads its size, so broadcasts sent while earlier
        // ones are handled are delivered in the same call.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // idle() runs before every check, so main-looper work, which may send more broadcasts,
        // finishes first. The loop ends only when the looper is idle and every recorded broadcast
        // has been delivered.
        for (idle(); delivered < sent.size(); idle()) {
            Intent intent = sent.get(delivered++);
            // Broadcasts with no explicit component are skipped here. Each delivery builds a new
            // receiver through its public no-argument constructor, so no state carries over
            // between broadcasts.
            if (intent.getComponent() != null) {
                ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance()).onReceive(context, intent);
            }
        }
    }

    /**
     * Places a widget as a launcher does: it shows the provider's initial layout, then the provider's update.
     */
    public int place(Class<? extends BaseAppWidget> provider) throws Exception {
        // Reads the provider's receiver metadata to find its widget XML resource.
        ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, provider), PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // The parser starts before the document; the root element is the first start tag, and it
        // carries initialLayout.
        while (xml.getEventType() != XmlResourceParser.START_TAG) {
            xml.next();
        }
        // Returns 0 if the attribute is missing.
        int initialLayout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        int id = widgets.createWidget(provider, initialLayout);
        // Delivers whatever the new widget's update sent, so the returned widget already shows the
        // provider's drawing.
        run();
        return id;
    }

    public String text(int widgetId, int viewId) {
        // Throws if the widget's current layout has no such view, because findViewById then
        // returns null.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    public View view(int widgetId, int viewId) {
        // Returns null when the current layout lacks the view; the tests use that to check which
        // sizes contain a list.
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    public static String celsius(double fahrenheit) {
        // Rounds to a whole number; a converted value of 20.6 becomes "21".
        return String.valueOf(Math.round(AppUtils.fahrenheitToCelsius(fahrenheit)));
    }

    public WeatherEntity weather(Address address) {
        // Reads from the repository on every call, so it sees weather stored by a refresh; the
        // refresh test polls it that way.
        return repository.getAddressById(address.getId()).getWeatherEntity();
    }

    /** The clock of the place, a moment ago or now. */
    public static boolean isPlaceTime(String shown, WeatherEntity weather) {
        // Both the current minute and the one before are accepted because the minute can roll over
        // between drawing and checking. A widget drawn at 09:59 and checked at 10:00:01 matches
        // the second comparison.
        long now = System.currentTimeMillis();
        return shown.equals(DateFormatUtils.formatInZone(now, weather.getTimezone(), "HH:mm"))
                || shown.equals(DateFormatUtils.formatInZone(now - 60000, weather.getTimezone(), "HH:mm"));
    }

    @Test
    public void everyWidgetShowsItsPlaceAndWhatItsSizeAdds() throws Exception {
        Address tokyo = savePlace("Tokyo", 35.6762, 139.6503);
        WeatherEntity weather = weather(tokyo);
        DataDay today = weather.getDaily().getData().get(0);
        String date = DateFormatUtils.formatDateInZone(context, System.currentTimeMillis(), weather.getTimezone());
        String wind = AppUtils.formatWindSpeed(context, weather.getCurrently().getWindSpeed(), false);
        String humidity = Math.round(weather.getCurrently().getHumidity() * 100) + "%";
        for (Class<? extends BaseAppWidget> provider : STANDARD) {
            int id = place(provider);
            String name = provider.getSimpleName();
            if (name.endsWith("4x2")) {
                // the launcher reports the widget's height; two rows show today's high and low from 198 dp
                Bundle options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
                AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, options);
                // Delivers the redraw that the new height triggers before the checks below.
                run();
            }
            assertEquals(name, "Tokyo", text(id, R.id.tv_widget_address_name));
            assertEquals(name, celsius(weather.getCurrently().getTemperature()), text(id, R.id.tv_widget_temperature));
            assertEquals(name, "C", text(id, R.id.tv_widget_temp_unit));
            assertEquals(name, weather.getCurrently().getSummary(), text(id, R.id.tv_widget_summary));
            assertTrue(name, isPlaceTime(text(id, R.id.tv_widget_hour), weather));
            assertTrue(name, text(id, R.id.tv_widget_date).endsWith(date));
            assertNotNull(name, ((ImageView) view(id, R.id.iv_default_background_widget)).getDrawable());
            // one place: nothing to page to
            assertEquals(name, View.GONE, view(id, R.id.iv_next_widget).getVisibility());
            // Only the 4x2, 4x3 and 4x4 standard widgets show today's high, humidity and chance of
            // rain.
            if (name.startsWith("WidgetProvider_4") && !name.endsWith("x1")) {
                assertEquals(name, celsius(today.getTemperatureMax()), text(id, R.id.tv_widget_temperature_max));
                assertEquals(name, "Humidity " + humidity, text(id, R.id.tv_widget_humidity));
                assertTrue(name, text(id, R.id.tv_widget_chance_of_rain).startsWith("Rain ("));
            }
            if (name.startsWith("WidgetProvider_5")) {
                // Every 5-column standard widget shows today's low.
                assertEquals(name, celsius(today.getTemperatureMin()), text(id, R.id.tv_temp_min));
            }
            // The 5x2, 5x3 and 5x4 standard widgets add wind, humidity, sunrise and UV index.
            if (name.startsWith("WidgetProvider_5") && !name.endsWith("x1")) {
                assertEquals(name, wind, text(id, R.id.tv_wind));
                assertEquals(name, humidity, text(id, R.id.tv_humidity));
                // Sunrise is stored in seconds, so it is multiplied by 1000 before formatting.
                assertEquals(name, DateFormatUtils.formatInZone(today.getSunriseTime() * 1000, weather.getTimezone(), "HH:mm"), text(id, R.id.tv_sunrise));
                // The int cast truncates the UV index, so 3.7 is expected as "3 (".
                assertTrue(name, text(id, R.id.tv_uv_index).startsWith((int) weather.getCurrently().getUvIndex() + " ("));
            }
            // Only the x3 and x4 layouts contain the daily list.
            assertEquals(name, name.endsWith("x3") || name.endsWith("x4"), view(id, R.id.widget_daily_list) != null);
        }
        for (Class<? extends BaseAppWidget> provider : TRANSPARENT) {
            int id = place(provider);
            String name = provider.getSimpleName();
            assertEquals(name, "Tokyo", text(id, R.id.tv_address_name));
            assertEquals(name, celsius(weather.getCurrently().getTemperature()), text(id, R.id.tv_temp));
            assertEquals(name, celsius(today.getTemperatureMax()), text(id, R.id.tv_temp_max));
            assertEquals(name, weather.getCurrently().getSummary(), text(id, R.id.tv_summary));
            assertTrue(name, isPlaceTime(text(id, R.id.tv_widget_hour), weather));
            assertTrue(name, text(id, R.id.tv_widget_date).endsWith(date));
            // Every transparent size except x1 shows wind, humidity and the moon phase.
            if (!name.endsWith("x1")) {
                assertEquals(name, wind, text(id, R.id.tv_wind));
                assertEquals(name, humidity, text(id, R.id.tv_humidity));
                assertNotNull(name, ((ImageView) view(id, R.id.iv_moon_phases)).getDrawable());
            }
            if (name.endsWith("4x4") || name.endsWith("5x1") || name.endsWith("5x2")) {
                assertNotNull(name, ((ImageView) view(id, R.id.iv_background_widget)).getDrawable());
            }
            // Among transparent widgets, only x3 and x4 contain the hourly list.
            assertEquals(name, name.endsWith("x3") || name.endsWith("x4"), view(id, R.id.widget_hourly_list) != null);
        }
    }

    @Test
    public void withoutItsPlaceAWidgetShowsTheEmptyView() throws Exception {
        // no saved place: the widget keeps its initial layout
        int standard = place(WidgetProvider_4x2.class);
        int transparent = place(WidgetTransparentProvider_5x3.class);
        assertEquals("Location not found", text(standard, R.id.tv_location_not_found));
        assertEquals("Location not found", text(transparent, R.id.tv_location_not_found));

        // the widget's place is deleted while another stays
        savePlace("Paris", 48.8566, 2.3522);
        savePlace("Rome", 41.9028, 12.4964);
        // Each pass places a widget on the first ordered place, deletes that place, refreshes, and
        // expects the empty view. It then saves the place again, so the next provider also starts
        // with two places.
        for (Class<? extends BaseAppWidget> provider : Arrays.asList(WidgetProvider_4x2.class, WidgetTransparentProvider_4x1.class, WidgetTransparentProvider_5x3.class)) {
            int id = place(provider);
            // A newly placed widget shows the first place in the ordered list.
            Address shown = AddressListManager.getInstance().getOrderedAddresses().get(0);
            assertEquals(shown.getAddressName(), text(id, provider.getSimpleName().contains("Transparent") ? R.id.tv_address_name : R.id.tv_widget_address_name));
            repository.deleteAddress(shown);
            // Triggers an update of every widget; run() delivers it so the deletion shows up.
            AppUtils.refreshWidgets(context);
            run();
            assertEquals(provider.getSimpleName(), "Location not found", text(id, R.id.tv_location_not_found));
            savePlace(shown.getAddressName(), shown.getLatitude(), shown.getLongitude());
        }
    }

    @Test
    public void nextAndPreviousSwitchThePlace() throws Exception {
        savePlace("London", 51.5074, -0.1278);
        savePlace("Cairo", 30.0444, 31.2357);
        savePlace("Dubai", 25.2048, 55.2708);
        int standard = place(WidgetProvider_4x1.class);
        int transparent = place(WidgetTransparentProvider_4x2.class);
        // With three places the next arrow shows; with one place it is hidden, as the first test
        // checks.
        assertEquals(View.VISIBLE, view(standard, R.id.iv_next_widget).getVisibility());

        // The places go London, Cairo, Dubai. Three taps on next from London give Cairo, Dubai,
        // then London again, and previous from London wraps to Dubai.
        click(standard, R.id.iv_next_widget);
        assertEquals("Cairo", text(standard, R.id.tv_widget_address_name));
        click(standard, R.id.iv_next_widget);
        click(standard, R.id.iv_next_widget);
        assertEquals("London", text(standard, R.id.tv_widget_address_name));
        click(standard, R.id.iv_previous_widget);
        assertEquals("Dubai", text(standard, R.id.tv_widget_address_name));

        // The transparent widget still starts on London, so previous wraps it to Dubai without
        // moving the standard widget.
        click(transparent, R.id.iv_previous_widget);
        assertEquals("Dubai", text(transparent, R.id.tv_address_name));
        // each widget keeps its own place
        assertEquals("Dubai", text(standard, R.id.tv_widget_address_name));
        click(transparent, R.id.iv_next_widget);
        assertEquals("London", text(transparent, R.id.tv_address_name));
    }

    public void click(int widgetId, int viewId) throws Exception {
        // The click fires the view's pending intent; run() then delivers the broadcast it sent and
        // any redraws.
        view(widgetId, viewId).performClick();
        run();
    }

    @Test
    public void refreshReloadsTheWeatherFromTheServer() throws Exception {
        Address reykjavik = savePlace("Reykjavik", 64.1466, -21.9426);
        // a launcher may build the views anew on every update
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = place(WidgetProvider_5x3.class);
        WeatherEntity old = weather(reykjavik);
        // Backdating the stored weather by an hour, 3600000 ms, makes a finished refresh show up
        // as a changed timestamp.
        old.setUpdated(System.currentTimeMillis() - 3600000);
        repository.session.getWeatherEntityDao().update(old);

        click(id, R.id.iv_refresh_widget);
        // The refresh only marks the widget as refreshing and schedules a job; the weather itself
        // loads when the service runs below.
        assertTrue(AddressHelper.isRefreshing(id));
        assertNotNull(shadowOf(context.getSystemService(android.app.job.JobScheduler.class)).getPendingJob(11));
        // the spinner shows in place of the button, over the widget as it was
        assertEquals("Reykjavik", text(id, R.id.tv_widget_address_name));

        WidgetService service = Robolectric.setupService(WidgetService.class);
        // Runs on its own thread because onHandleWork does not return until the refresh is over,
        // and that needs the main looper, which only this test thread advances.
        Thread worker = new Thread(() -> service.onHandleWork(new Intent().putExtra("WIDGET_REFRESH", "WIDGET_REFRESH").putExtra("ADDRESS_ID", reykjavik.getId())));
        worker.start();
        // the job stays until its refresh is over
        worker.join(500);
        assertTrue(worker.isAlive());
        waitFor(() -> weather(reykjavik).getUpdated() != old.getUpdated());
        // the widgets are redrawn a second after the new weather is in, and the job ends
        waitFor(() -> {
            // Each poll advances the main looper by one second, letting the delayed redraw run and
            // release the worker.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !worker.isAlive();
        });
        assertFalse(worker.isAlive());
        // Delivers the update broadcasts the redraw sent, so the widget shows the new weather.
        run();

        WeatherEntity fresh = weather(reykjavik);
        // The timestamp must be within the last minute, 60000 ms, to prove fresh weather was
        // stored.
        assertTrue(System.currentTimeMillis() - fresh.getUpdated() < 60000);
        assertFalse(AddressHelper.isRefreshing(id));
        assertEquals(celsius(fresh.getCurrently().getTemperature()), text(id, R.id.tv_widget_temperature));
        assertEquals(View.VISIBLE, view(id, R.id.iv_refresh_widget).getVisibility());
    }

    @Test
    public void theListsFillFromTheirFactoriesAndATapTurnsThePage() throws Exception {
        Address sydney = savePlace("Sydney", -33.8688, 151.2093);
        WeatherEntity weather = weather(sydney);
        int id = place(WidgetTransparentProvider_4x4.class);
        // The factories read the widget id from this extra, just as they would from a launcher's
        // intent.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

        RemoteViewsService.RemoteViewsFactory hourly = Robolectric.setupService(WidgetHourlyService.class).onGetViewFactory(intent);
        hourly.onCreate();
        // A factory loads its rows only in onDataSetChanged, so it is called after onCreate and
        // again after every page turn.
        hourly.onDataSetChanged();
        // The hourly list shows six rows at a time.
        assertEquals(6, hourly.getCount());
        // a list without rows shows its own empty view
        assertEquals(R.id.tv_widget_hourly_empty, ((AdapterView<?>) view(id, R.id.widget_hourly_list)).getEmptyView().getId());
        assertEquals(R.id.tv_widget_daily_empty, ((AdapterView<?>) view(id, R.id.widget_daily_list)).getEmptyView().getId());
        // Row 0 shows hourly entry 1, not entry 0.
        assertEquals(AppUtils.formatTemperature(weather.getHourly().getData().get(1).getTemperature()) + "°", row(hourly, 0, R.id.tv_item_temp));
        assertEquals(DateFormatUtils.formatInZone(weather.getHourly().getData().get(1).getTime() * 1000, weather.getTimezone(), "HH:mm"), row(hourly, 0, R.id.tv_item_time));

        RemoteViewsService.RemoteViewsFactory daily = Robolectric.setupService(WidgetDailyService.class).onGetViewFactory(intent);
        daily.onCreate();
        daily.onDataSetChanged();
        // The daily list shows four rows.
        assertEquals(4, daily.getCount());
        DataDay today = weather.getDaily().getData().get(0);
        assertEquals(AppUtils.formatTemperature(today.getTemperatureMax()) + "° / " + AppUtils.formatTemperature(today.getTemperatureMin()) + "°", row(daily, 0, R.id.tv_item_temp));

        // a tap on an hourly row arrives as the list's template broadcast
        BaseAppWidget provider = (BaseAppWidget) widgets.getAppWidgetProviderFor(id);
        // The tap arrives as the provider's action broadcast with the widget's id, delivered to a
        // fresh provider by send.
        send(provider.createActionIntent(context, id, "WIDGET_HOURLY_NEXT"));
        hourly.onDataSetChanged();
        daily.onDataSetChanged();
        // One page turn moves six entries: row 0 goes from hourly entry 1 to entry 7.
        assertEquals(AppUtils.formatTemperature(weather.getHourly().getData().get(7).getTemperature()) + "°", row(hourly, 0, R.id.tv_item_temp));
        // Row 0 of the daily list shows today's date as a short weekday and day.
        assertEquals(DateFormatUtils.formatInZone(today.getTime() * 1000, weather.getTimezone(), "EEE dd"), row(daily, 0, R.id.tv_item_time));
    }

    @Test
    public void aPlaceWhoseWeatherFailedWaitsForTheRefreshButton() throws Exception {
        // The weather API URL is set to one that cannot answer, so the load fails.
        PreferenceStore.getInstance().putString(AppStore.KEY_WEATHER_API_URL, "http://127.0.0.1:1/");
        // The place is saved without weather, so the widget starts with "--" and a load.
        Address moscow = new Address(null, "Moscow", 55.7558, 37.6173, false, 0, null);
        repository.saveAddress(moscow);
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = place(WidgetProvider_4x1.class);
        assertEquals("--", text(id, R.id.tv_widget_temperature));
        // a place without weather starts its load with the spinner showing
        assertEquals(View.VISIBLE, view(id, R.id.iv_refresh_widget_animation).getVisibility());

        Intent work = new Intent().putExtra("WIDGET_REFRESH", "WIDGET_REFRESH").putExtra("ADDRESS_ID", moscow.getId());
        WidgetService service = Robolectric.setupService(WidgetService.class);
        new Thread(() -> service.onHandleWork(work)).start();
        // Polls for up to 20 seconds while the spinner shows: it delivers broadcasts, advances the
        // looper by a second and sleeps briefly so the worker thread can progress.
        for (long end = System.currentTimeMillis() + 20000; View.VISIBLE == view(id, R.id.iv_refresh_widget_animation).getVisibility() && System.currentTimeMillis() < end; ) {
            run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(5);
        }
        // the load failed: updates leave the place alone
        assertEquals(View.VISIBLE, view(id, R.id.iv_refresh_widget).getVisibility());
        AppUtils.refreshWidgets(context);
        run();
        assertEquals(View.VISIBLE, view(id, R.id.iv_refresh_widget).getVisibility());

        // until the user taps refresh: the next update tries again
        click(id, R.id.iv_refresh_widget);
        AppUtils.refreshWidgets(context);
        run();
        // After the refresh tap, the next general update starts the load again, so the spinner
        // shows.
        assertEquals(View.VISIBLE, view(id, R.id.iv_refresh_widget_animation).getVisibility());
    }

    @Test
    public void aRefreshForAPlaceNoLongerStoredStillRedrawsTheWidgets() throws Exception {
        // No place is saved in this test, so no stored place has id 999.
        place(WidgetProvider_4x1.class);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Marks where broadcasts sent by the service will start in the record.
        int before = sent.size();
        WidgetService service = Robolectric.setupService(WidgetService.class);
        Thread worker = new Thread(() -> service.onHandleWork(new Intent().putExtra("WIDGET_REFRESH", "WIDGET_REFRESH").putExtra("ADDRESS_ID", 999L)));
        worker.start();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !worker.isAlive();
        });
        assertFalse(worker.isAlive());
        // Even for an unknown place, the first broadcast after the work ends is a widget update.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(before).getAction());
    }

    public String row(RemoteViewsService.RemoteViewsFactory factory, int position, int viewId) {
        // apply turns the RemoteViews into a real view; the FrameLayout serves as parent for its
        // layout parameters.
        View row = factory.getViewAt(position).apply(context, new FrameLayout(context));
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    public void send(android.app.PendingIntent pendingIntent) throws Exception {
        // Sending only records the broadcast; run() then delivers it to a fresh provider.
        pendingIntent.send();
        run();
    }

    @Test
    public void tappingTheWidgetOpensTheAppOnItsPlace() throws Exception {
        Address rome = savePlace("Rome", 41.9028, 12.4964);
        int id = place(WidgetTransparentProvider_5x1.class);
        // The click goes to the widget's root view, which opens the app.
        widgets.getViewFor(id).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The place id travels as a long extra; 0 would mean the extra was missing. The cast boxes
        // the result so it is compared as an object with getId().
        assertEquals(rome.getId(), (Long) started.getLongExtra("ADDRESS_ID", 0));
    }
}
