/*
 * Reverse geocoding in three steps. lookup hands the request to WeatherFetcher.executor, which
 * asks GeoService for the nearest place and builds a GeoPlace keyed by the coordinates formatted
 * to four decimals. It stores that place through the repository's session. The success or error
 * callback is then posted to the main looper, so callers can touch views from it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elralio.weathersdk.models.GeoPlace;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * Reverse geocoding: the weather server's place nearest to a point, kept in the GEO_PLACE cache
 * under the point's coordinates as the fetcher formats them, and reported on the main thread.
 */
public class AddressLookup {
    public final Context context;
    public final GeocodeCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AddressLookup(Context context, GeocodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void lookup(final double lat, final double lon) {
        // Any exception here is caught, whether from the request, JSON parsing or the insert, so
        // the caller always gets exactly one callback.
        WeatherFetcher.executor.execute(() -> {
            try {
                JSONObject json = new JSONObject(GeoService.get(context, "places/nearest?lat=" + lat + "&lng=" + lon));
                // Four fixed decimals keep the cache key stable; for example, 51.5 becomes
                // "51.5000".
                DecimalFormat df = new DecimalFormat("#.0000");
                final GeoPlace place = new GeoPlace(null, df.format(lat), df.format(lon), GeoService.fullName(json), json.getString("name"));
                AppStore.getInstance().getAddressRepository().session.getGeoPlaceDao().insert(place);
                // Posting through the main-thread handler moves the callback off the worker
                // thread.
                handler.post(() -> callback.onGeocodeSuccess(place));
            } catch (final Exception e) {
                Logger2.error(e);
                // The message passed to onError may be null if the exception carries none.
                handler.post(() -> callback.onError(e.getMessage()));
            }
        });
    }
}
