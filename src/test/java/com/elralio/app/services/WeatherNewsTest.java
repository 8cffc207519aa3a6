package com.elralio.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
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

import unnamed.AppUtils;
import unnamed.NewsPreferences;

/**
 * The weather-news pop-up that a screen-on shows once a day, over the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherNewsTest extends WeatherScreenTest {
    public Application app;
    public Address tokyo;
    public Thread worker;

    @Before
    public void placesInTheBackground() throws Exception {
        app = RuntimeEnvironment.getApplication();
        tokyo = savePlace("Tokyo", 35.6762, 139.6503);
        savePlace("Sydney", -33.8688, 151.2093);
        // the screen was off: the app is not in front
        controller.pause().stop();
    }

    /**
     * Runs the news job on a worker thread, as JobIntentService does, until its pop-up shows.
     */
    public Dialog runNewsJob() throws Exception {
        GetDataService service = Robolectric.setupService(GetDataService.class);
        worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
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
        today.setTemperatureMax(200);
        repository.session.getDataDayDao().update(today);

        Dialog dialog = runNewsJob();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        assertEquals("Tokyo", text(dialog, R.id.tv_address_name));
        // the cached day shows first, then the reloaded one
        waitFor(() -> !AppUtils.formatTemperature(200).equals(text(dialog, R.id.tv_temp_max)));
        WeatherEntity fresh = repository.getAddressById(tokyo.getId()).getWeatherEntity();
        assertTrue(System.currentTimeMillis() - fresh.getUpdated() < 60000);
        assertEquals(AppUtils.formatTemperature(fresh.getDaily().getData().get(0).getTemperatureMax()), text(dialog, R.id.tv_temp_max));
        assertEquals(AppUtils.getSummaryText(fresh.getCurrently().getSummary(), app), text(dialog, R.id.tvSummary));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_turn_off_feature).getVisibility());
        assertFalse(NewsPreferences.canShowNews(app));

        click(dialog, R.id.btn_got_it);
        assertFalse(dialog.isShowing());
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void itsButtonsOpenTheApp() throws Exception {
        // a first tap on the picture does nothing, the second opens the app
        Dialog dialog = runNewsJob();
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
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_turn_off_feature).getVisibility());
        click(dialog, R.id.tv_link_app_settings);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasExtra("OPEN_APP_SETTINGS"));
    }
}
