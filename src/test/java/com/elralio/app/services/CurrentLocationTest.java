/*
 * Tests the current-location flow under Robolectric. Before each test, location permission is
 * granted and the setting is turned on. Locations are fed through the shadow LocationManager, and
 * results are collected from a LocationAddressCallback into result[0]. The cases cover: the
 * service saving a named place with weather, the setting off, a missing location timing out, a
 * later location reusing the one current address, a cached place name while the server is stopped,
 * and the network fallback when GPS is off.
 */
package com.elralio.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.weathersdk.models.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import unnamed.LocationAddressFetcher;
import unnamed.LocationAddressCallback;
import unnamed.WeatherSettings;

@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest extends WeatherScreenTest {
    public Application app;
    public ShadowLocationManager locations;
    /**
     * A one-slot array, so the anonymous callback can store either an id or an exception. Tests
     * reset it to null before a second fetch, so waitFor sees only the new result.
     */
    public Object[] result = new Object[1];
    public LocationAddressCallback callback = new LocationAddressCallback() {
        @Override
        public void onSuccess(long addressId) {
            result[0] = addressId;
        }

        @Override
        public void onFailure(Exception e) {
            result[0] = e;
        }
    };

    @Before
    public void grantLocation() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The setting must be on, or the service only stops, as
        // withTheSettingOffTheServiceOnlyStops shows.
        WeatherSettings.getInstance().setSettingCurrentLocation(true);
    }

    public static Location at(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Starts a fetch as the background jobs do, and gives the GPS fix once the fetcher listens.
     */
    public void fetch(Location fix) throws InterruptedException {
        new LocationAddressFetcher(app, callback).fetch(app);
        // The location is simulated only once a GPS listener exists, because the shadow delivers
        // it only to registered listeners.
        waitForGpsListener();
        // A null location leaves the fetch waiting, so the caller can test its timeout.
        if (fix != null) {
            locations.simulateLocation(fix);
            waitFor(() -> result[0] != null);
        }
    }

    public void waitForGpsListener() throws InterruptedException {
        waitFor(() -> !locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void serviceSavesTheCurrentLocationWithItsNameAndWeather() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1.
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        waitForGpsListener();
        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 51.51, -0.13));
        // The service stops itself once its work is done, so stopping marks the point where the
        // saved address can be read.
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        Address current = repository.getCurrentAddress();
        assertEquals("London, United Kingdom", current.getAddressName());
        assertEquals(51.51, current.getLatitude(), 1e-9);
        assertNotNull(current.getWeatherEntity().getCurrently());
    }

    @Test
    public void withTheSettingOffTheServiceOnlyStops() {
        WeatherSettings.getInstance().setSettingCurrentLocation(false);
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // idle runs the posted work. With the setting off, the service stops without registering a
        // GPS listener.
        idle();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutAFixTheFetchFailsAfterItsTimeout() throws Exception {
        fetch(null);
        // Moving the main looper 15 s ahead reaches the fetcher's timeout. After that, nothing is
        // saved and the GPS listener has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertTrue(result[0] instanceof Exception);
        assertNull(repository.getCurrentAddress());
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aLaterFixMovesTheOneCurrentAddress() throws Exception {
        fetch(at(LocationManager.GPS_PROVIDER, 51.51, -0.13));
        // The callback stores the id boxed, so it is cast back to Long.
        long london = (Long) result[0];
        result[0] = null;
        fetch(at(LocationManager.GPS_PROVIDER, 48.85, 2.35));

        // The second location updates the same record: the same id, one address in total and the
        // new name together show a move instead of a new address.
        assertEquals(london, result[0]);
        assertEquals(1, repository.getAddresses().size());
        assertEquals("Paris, France", repository.getCurrentAddress().getAddressName());
    }

    @Test
    public void aPlaceSeenBeforeComesFromTheCacheWithoutTheServer() throws Exception {
        fetch(at(LocationManager.GPS_PROVIDER, 35.68, 139.65));
        // With the server stopped and the saved place deleted, only a cache can supply the name,
        // so getting Tokyo, Japan shows that the earlier lookup was kept.
        server.stop();
        repository.deleteAddress(repository.getCurrentAddress());
        result[0] = null;
        fetch(at(LocationManager.GPS_PROVIDER, 35.68, 139.65));

        assertEquals("Tokyo, Japan", repository.getAddressById((Long) result[0]).getAddressName());
    }

    @Test
    public void withGpsOffTheLastKnownNetworkLocationIsUsed() throws Exception {
        // With GPS disabled, the fetcher uses the network provider's last known location. No
        // location is simulated, and the test waits only for the callback.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 40.42, -3.70));
        new LocationAddressFetcher(app, callback).fetch(app);
        waitFor(() -> result[0] != null);

        Address current = repository.getAddressById((Long) result[0]);
        assertEquals("Madrid, Spain", current.getAddressName());
        // The saved place is marked as the current address, not as an ordinary saved place.
        assertTrue(current.getIsCurrentAddress());
    }
}
