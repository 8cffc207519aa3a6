/*
 * Runs WeatherLocationLoader against a local WeatherServer started for each test, whose base URL
 * is written into the app's weather API preference before any loader is built. Each test saves an
 * address through the shared AddressRepository, loads through the blocking load helper, then
 * checks the stored weather and the server's request count. Together the tests cover reuse of
 * fresh weather, a refetch after the place moves, failure when the server is gone, and weather for
 * a given time kept apart from the forecast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherLocationLoaderTest {
    private WeatherServer server;
    private AddressRepository repository;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        PreferenceStore.getInstance().putString(AppStore.KEY_WEATHER_API_URL, server.getBaseUrl());
        repository = AppStore.getInstance().getAddressRepository();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Address saveAddress(String name, double lat, double lng) {
        Address address = new Address(null, name, lat, lng, false, 0, null);
        repository.saveAddress(address);
        return address;
    }

    /**
     * Loads through the app's loader (time 0: the forecast) and answers whether it succeeded.
     */
    private boolean load(Address address, long time) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand back its answer; null means no answer
        // has arrived yet.
        final Boolean[] result = new Boolean[1];
        WeatherLocationLoader loader = new WeatherLocationLoader(RuntimeEnvironment.getApplication(), new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                result[0] = true;
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                result[0] = false;
            }
        });
        if (time == 0) {
            loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else {
            loader.loadWeatherForTime(address.getLatitude(), address.getLongitude(), address.getId(), time);
        }
        // Polls for up to 20 seconds, idling the main looper each round so callbacks posted to it
        // can run, and sleeping briefly between rounds; if no answer comes, result[0] stays null
        // and unboxing it on return throws NullPointerException, which fails the test.
        for (long end = System.currentTimeMillis() + 20000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[0];
    }

    @Test
    public void loadsWeatherForASavedPlaceAndReusesItWithin15Minutes() throws Exception {
        Address paris = saveAddress("Paris", 48.8566, 2.3522);

        assertTrue(load(paris, 0));
        WeatherEntity weather = repository.getAddressById(paris.getId()).getWeatherEntity();
        assertNotNull(weather.getCurrently().getIcon());
        assertEquals(48, weather.getHourly().getData().size());
        assertEquals(8, weather.getDaily().getData().size());
        assertTrue(System.currentTimeMillis() - weather.getUpdated() < 60000);
        assertEquals(1, server.getRequestCount());

        assertTrue(load(paris, 0));
        // Still one request: the second load, made well within the freshness window, was answered
        // from the stored weather.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void fetchesAgainWhenThePlaceMovedOverOneKilometre() throws Exception {
        Address lyon = saveAddress("Lyon", 45.76, 4.84);
        assertTrue(load(lyon, 0));
        // 0.02 degrees of latitude is about 2.2 km (one degree is roughly 111 km), beyond the
        // one-kilometre distance in the test's name.
        lyon.setLatitude(45.78);
        repository.saveAddress(lyon);

        assertTrue(load(lyon, 0));
        assertEquals(2, server.getRequestCount());
        assertEquals(45.78, lyon.getWeatherEntity().getLatitude(), 1e-9);
        // the new answer replaces the old one
        assertEquals(1, repository.session.getWeatherEntityDao().count());
        // 48 hourly rows, not 96, so the old forecast's hours were removed along with it.
        assertEquals(48, repository.session.getDataHourDao().count());
    }

    @Test
    public void reportsTheFailureWhenTheServerIsDown() throws Exception {
        Address oslo = saveAddress("Oslo", 59.91, 10.75);
        // Stopped before the load, so the request cannot reach a server.
        server.stop();

        assertFalse(load(oslo, 0));
        assertNull(oslo.getWeatherEntity());
    }

    @Test
    public void storesWeatherAtAGivenTimeForThatTime() throws Exception {
        Address rome = saveAddress("Rome", 41.9, 12.5);
        long time = 1700000000L;

        assertTrue(load(rome, time));
        WeatherEntity weather = repository.getWeatherEntity(rome.getId(), time);
        assertEquals(time, weather.getCurrently().getTime());
        // The weather for a given time is read through getWeatherEntity(id, time) and leaves the
        // address's own forecast empty.
        assertNull(rome.getWeatherEntity());

        assertTrue(load(rome, time));
        assertEquals(1, server.getRequestCount());
    }
}
