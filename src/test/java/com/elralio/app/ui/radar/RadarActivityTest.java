/*
 * Robolectric tests of the radar screen, which loads a web map page for one saved place and then
 * controls it only by evaluating JavaScript in its WebView. openRadar saves Paris, passes its id
 * in the ADDRESS_ID extra and launches RadarActivity, so every test starts from that setup. The
 * scripts the screen sends, read through the shadow WebView, show how taps on the frame buttons,
 * play and pause, and the layer menu reach the page; other checks cover the loading overlay, the
 * needed network and the result returned on back.
 */
package com.elralio.app.ui.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.WeatherSettings;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest extends WeatherScreenTest {
    /**
     * Set by openRadar; the tests read it after launch.
     */
    Address place;
    RadarActivity radar;

    void openRadar() throws InterruptedException {
        place = savePlace("Paris", 48.85, 2.35);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class).putExtra("ADDRESS_ID", place.getId());
        radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Only the last evaluated script is kept, so each check reads it straight after the action it
     * expects it from.
     */
    String lastScript() {
        return shadowOf(radar.webRadar).getLastEvaluatedJavascript();
    }

    void tap(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void loadsTheMapPageOfThePlace() throws Exception {
        openRadar();
        // The URL is built from the place's latitude and longitude and the stored layer, here
        // wind.
        assertEquals("https://radar.weatherapp.example/en/radar-mobile?lat=48.85&lng=2.35&overlay=wind", shadowOf(radar.webRadar).getLastLoadedUrl());
        assertEquals("Paris", radar.getSupportActionBar().getTitle());
        assertEquals(1, radar.frTemperatureRadar.getChildCount());

        // The shadow WebView never loads the page itself, so onPageFinished is called by hand to
        // end the loading state.
        shadowOf(radar.webRadar).getWebViewClient().onPageFinished(radar.webRadar, shadowOf(radar.webRadar).getLastLoadedUrl());
        // Running a second of main-looper time gives any delayed step after the page finish a
        // chance to run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, radar.mRlLoadingLayout.getVisibility());
        assertTrue(lastScript(), lastScript().startsWith("showRadar("));
    }

    @Test
    public void nextAndPreviousStepTheRadarFrameAndNeedTheNetwork() throws Exception {
        openRadar();
        assertEquals(View.VISIBLE, radar.ivNextRadar.getVisibility());
        tap(radar.ivPreviousRadar);
        String previous = lastScript();
        assertTrue(previous, previous.startsWith("showRadar('https://radar.weatherapp.example/en/radar-frame?time="));
        tap(radar.ivNextRadar);
        String newest = lastScript();
        // Each tap moves by one frame, so the newest frame's script differs from the previous one.
        assertNotEquals(previous, newest);
        tap(radar.ivNextRadar);
        // At the newest frame, next sends nothing new, so the last script stays the same.
        assertEquals("no frame after the newest", newest, lastScript());

        ConnectivityManager connectivity = (ConnectivityManager) radar.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, previous must neither send a script nor change the frame, and a
        // toast is shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(radar.ivPreviousRadar);
        assertEquals(newest, lastScript());
        assertEquals(radar.getString(2131624210), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStepsTheForecastTimeAndPauseStopsIt() throws Exception {
        openRadar();
        // Play starts a loop on the main looper that moves the seek bar 0.875 at each step and
        // sends a setTime script.
        radar.ivPlayForecast.performClick();
        float start = radar.seekBar.getProgress();
        idle();
        assertEquals(start + 0.875f, radar.seekBar.getProgress(), 0.001f);
        String firstStep = lastScript();
        assertTrue(firstStep, firstStep.startsWith("setTime("));
        // Two more seconds of looper time give exactly one more step, to 1.75 past the start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(start + 1.75f, radar.seekBar.getProgress(), 0.001f);
        assertNotEquals(firstStep, lastScript());

        // A second click pauses; four seconds later neither the progress nor the last script has
        // moved.
        radar.ivPlayForecast.performClick();
        float paused = radar.seekBar.getProgress();
        String pausedScript = lastScript();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(paused, radar.seekBar.getProgress(), 0.001f);
        assertEquals(pausedScript, lastScript());
    }

    @Test
    public void theLayerMenuChangesTheOverlay() throws Exception {
        openRadar();
        shadowOf(radar).clickMenuItem(2131296314);
        assertEquals(View.VISIBLE, radar.frDropMenuRadar.getVisibility());
        ViewGroup menu = (ViewGroup) radar.frDropMenuRadar.getChildAt(0);
        // The second row of the drop menu is the rain layer: choosing it sends setOverlay, stores
        // RAIN_SNOW, sets the subtitle and hides the menu.
        tap(menu.getChildAt(1));
        assertEquals("setOverlay('rain')", lastScript());
        assertEquals("RAIN_SNOW", WeatherSettings.getInstance().getRadarLayerType());
        assertEquals("Rain", radar.getSupportActionBar().getSubtitle());
        assertEquals(View.GONE, radar.frDropMenuRadar.getVisibility());
    }

    @Test
    public void backReturnsThePlaceId() throws Exception {
        openRadar();
        // Back returns RESULT_OK with the place's id, so the screen that opened the radar can tell
        // which place it was.
        radar.onBackPressed();
        assertTrue(radar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(radar).getResultCode());
        assertEquals((long) place.getId(), shadowOf(radar).getResultIntent().getLongExtra("ADDRESS_ID", 0));
    }
}
