/*
 * Delivers weather for a stored address, either from the local AppStore or from a network fetch,
 * and reports it through one FetchCallback. A cached record that passes the freshness checks ends
 * in onSuccess with an empty response string. Otherwise a new WeatherFetcher replaces
 * activeLoader, the API is initialized on demand, and the fetcher's outcome is forwarded. Each
 * path that reports a result then calls release().
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

public class WeatherLocationLoader {
    public final FetchCallback listener;
    public final Context context;
    public WeatherFetcher activeLoader;
    /**
     * Opened in the constructor under the store name derived from the context.
     */
    public AppStore weatherSource = new AppStore();

    public WeatherLocationLoader(Context context, FetchCallback listener) {
        this.context = context;
        this.listener = listener;
        weatherSource.init(context, AppStore.getStoreName(context));
    }

    /**
     * The cache is used only if the address exists, its weather entity has current data and was
     * updated under 900000 ms ago, and hasMovedSignificantly is false. Example: an update 600000
     * ms old is reused, while one 960000 ms old triggers a fetch.
     */
    public void loadWeather(final double lat, final double lng, final long addressId) {

        if (weatherSource.getAddressRepository() != null) {
            final WeatherEntity localWeatherData;
            final Address address = weatherSource.getAddressRepository().getAddressById(addressId);
            if (address != null) {
                localWeatherData = address.getWeatherEntity();

                // cached data is used for up to 15 minutes
                if (localWeatherData != null && localWeatherData.getCurrently() != null && System.currentTimeMillis() - localWeatherData.getUpdated() < 900000L) {

                    if (!hasMovedSignificantly(address, localWeatherData)) {
                        Logger2.debug("Use data in DB");
                        if (listener != null) {
                            // On a cache hit, the callback gets an empty response, so the data
                            // itself is not carried in it.
                            listener.onSuccess("", addressId);
                        }
                        release();
                        return;
                    }
                }
            }
        }

        // Each call builds a new fetcher and drops the reference to any earlier one. Its callback
        // forwards the result, then releases the store.
        activeLoader = new WeatherFetcher(context, new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                if (listener != null) {
                    listener.onSuccess(response, addressId);
                }
                release();
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                if (listener != null) {
                    listener.onFailure(errMsg, addressId);
                }
                release();
            }
        });

        // The API is created lazily, before its first request.
        if (weatherSource.getApi() == null) {
            weatherSource.initApi(context);
        }
        activeLoader.setAddressId(addressId);
        activeLoader.fetch(weatherSource.getApi().requestCurrentWeather(lat, lng));
    }

    /**
     * Same flow as loadWeather, but the cache is looked up by address and time, and only the age
     * check applies: there is no current-data or distance check.
     */
    public void loadWeatherForTime(final double lat, final double lng, final long addressId, final long time) {
        if (weatherSource.getAddressRepository() != null) {
            final WeatherEntity weatherEntity = weatherSource.getAddressRepository().getWeatherEntity(addressId, time);
            // cached data is used for up to 15 minutes
            if (weatherEntity != null && System.currentTimeMillis() - weatherEntity.getUpdated() < 900000L) {
                Logger2.debug("Use data in DB");
                if (listener != null) {
                    listener.onSuccess("", addressId);
                }
                release();
                return;
            }
        }

        activeLoader = new WeatherFetcher(context, new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                if (listener != null) {
                    listener.onSuccess(response, addressId);
                }
                release();
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                if (listener != null) {
                    listener.onFailure(errMsg, addressId);
                }
                release();
            }
        });

        if (weatherSource.getApi() == null) {
            weatherSource.initApi(context);
        }
        activeLoader.setAddressId(addressId);
        // The time is stored on the fetcher alongside the address id before the request is sent.
        activeLoader.setTime(time);
        activeLoader.fetch(weatherSource.getApi().requestWeatherAtTime(lat, lng, time));
    }

    /**
     * True when the address and the weather data are at least 1000 m apart, as measured by
     * Location.distanceTo in meters. Example: 1200 m gives true, 800 m gives false. A null
     * argument counts as not moved.
     */
    public final boolean hasMovedSignificantly(Address address, WeatherEntity data) {
        if (address == null || data == null) {
            return false;
        }
        Location addressLocation = new Location("");
        addressLocation.setLatitude(address.getLatitude());
        addressLocation.setLongitude(address.getLongitude());
        Location weatherLocation = new Location("");
        weatherLocation.setLatitude(data.getLatitude());
        weatherLocation.setLongitude(data.getLongitude());
        float distance = addressLocation.distanceTo(weatherLocation);
        if (distance >= 1000) {
            Logger2.debug("distanceTo > 500m : " + distance);
            return true;
        }
        return false;
    }

    /**
     * Each path that reports a result calls this. The null check guards the public, non-final
     * weatherSource field.
     */
    public final void release() {
        if (weatherSource != null) {
            weatherSource.release(context);
        }
    }
}
