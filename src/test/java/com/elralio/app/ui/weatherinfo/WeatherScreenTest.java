/*
 * Base for screen tests that need weather data. Before each test it starts a WeatherServer,
 * empties the preferences and every table, points the weather API URL preference at the server and
 * builds a DetailTestHost. Tests save places with savePlace, which blocks until the loader reports
 * back, then add screens with open and find the one shown with top. waitFor polls a condition
 * while idling the main looper, since loader callbacks and screen updates are posted to it.
 */
package com.elralio.app.ui.weatherinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.elralio.weathersdk.models.Address;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import unnamed.AppStore;
import unnamed.AddressRepository;
import unnamed.FetchCallback;
import unnamed.FragmentUtils;
import unnamed.PreferenceStore;
import unnamed.WeatherLocationLoader;
import weatherserver.WeatherServer;

/**
 * Saved places with weather from the stand-in server, and a host for the screens.
 */
public abstract class WeatherScreenTest {
    public WeatherServer server;
    public AddressRepository repository;
    public ActivityController<DetailTestHost> controller;
    public DetailTestHost host;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start();
        // the store and the settings are process-wide singletons: start each test from empty ones
        PreferenceStore.getInstance().preferences().edit().clear().commit();
        for (AbstractDao<?, ?> dao : AppStore.getInstance().getAddressRepository().session.getAllDaos()) {
            dao.deleteAll();
        }
        // The URL is written after the preferences are cleared; written before, the clear would
        // drop it and loads would not reach this test's server.
        PreferenceStore.getInstance().putString(AppStore.KEY_WEATHER_API_URL, server.getBaseUrl());
        repository = AppStore.getInstance().getAddressRepository();
        controller = Robolectric.buildActivity(DetailTestHost.class).setup();
        host = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public Address savePlace(String name, double lat, double lng) throws InterruptedException {
        Address address = new Address(null, name, lat, lng, false, 0, null);
        repository.saveAddress(address);
        // A one-element array lets the anonymous callback set a flag the method can read; success
        // and failure both end the wait, so a failed load still returns the place, without
        // weather.
        final boolean[] done = new boolean[1];
        new WeatherLocationLoader(RuntimeEnvironment.getApplication(), new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                done[0] = true;
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                done[0] = true;
            }
        }).loadWeather(lat, lng, address.getId());
        waitFor(done);
        // The place is read again from the repository so the returned Address carries the weather
        // entity that the load stored.
        return repository.getAddressById(address.getId());
    }

    public static void waitFor(boolean[] done) throws InterruptedException {
        waitFor(() -> done[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public <T extends Fragment> T open(T fragment) {
        // The fragment goes into content_main and onto the back stack; idle runs the pending
        // transaction so its views exist on return.
        FragmentUtils.addFragment(fragment, true, host.getSupportFragmentManager(), com.elralio.weatherpro.R.id.content_main);
        idle();
        return fragment;
    }

    /**
     * Taps a view and lets the main looper run, which also re-arms the views' click debouncing.
     */
    public void click(int viewId) {
        host.findViewById(viewId).performClick();
        idle();
    }

    public Fragment top() {
        return host.getSupportFragmentManager().findFragmentById(com.elralio.weatherpro.R.id.content_main);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks every 5 ms for up to 20 seconds and idles the main looper each round; on timeout
        // it returns without error, leaving the caller's next assertion to fail.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
        }
    }
}
