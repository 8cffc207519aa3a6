/*
 * Network calls run on WeatherFetcher's executor and report back through a handler on the main
 * looper, so listeners run on the UI thread. searchAddress and getAddress share the address field:
 * a caller saves first, then reads the saved address from the same GeoService.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.GeoPlace;
import com.elralio.weathersdk.models.GeoPlaceDao;
import com.elralio.weathersdk.models.location.SearchAddress;
import com.elralio.weathersdk.models.search.ResultSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Places: the GEO_PLACE cache of reverse-geocoded points, a place saved as an address, and the
 * search by name on the weather server (the same base URL setting as the weather API).
 */
public class GeoService {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Address address;

    /**
     * A blocking download of the base URL stored in preferences, or of the string resource when
     * none is stored, with the path appended; call it off the main thread.
     */
    public static String get(Context context, String path) throws IOException {
        return WeatherFetcher.download(PreferenceStore.getInstance().getString(AppStore.KEY_WEATHER_API_URL, context.getString(R.string.weather_api_url)) + path);
    }

    /**
     * "name, country" of a place in a server answer.
     */
    public static String fullName(JSONObject place) throws JSONException {
        // Throws JSONException when either key is missing; {"name":"Paris","country":"FR"} gives
        // "Paris, FR".
        return place.getString("name") + ", " + place.getString("country");
    }

    /**
     * The cached place at the coordinates, as text in the form AddressLookup keeps them, or null.
     */
    public GeoPlace findPlace(String lat, String lon) {
        // Coordinates are compared as exact text, so "48.85" never matches "48.850"; with
        // duplicates, the first row in the list wins.
        List<GeoPlace> places = AppStore.getInstance().getAddressRepository().session.getGeoPlaceDao().queryBuilder()
                .where(GeoPlaceDao.Properties.Latitude.eq(lat), GeoPlaceDao.Properties.Longitude.eq(lon)).list();
        return places.isEmpty() ? null : places.get(0);
    }

    /**
     * Saves the place as an address, which getAddress then returns. The current location takes the
     * place of the one saved before. The tag (empty from every caller) is not used.
     */
    public void searchAddress(String name, String tag, double lat, double lon, boolean isCurrentAddress) {
        AddressRepository repository = AppStore.getInstance().getAddressRepository();
        // Reusing the stored current-location address keeps a single row of that kind; any other
        // place always gets a new Address.
        Address current = isCurrentAddress ? repository.getCurrentAddress() : null;
        address = current != null ? current : new Address(null, name, lat, lon, isCurrentAddress, 0, null);
        // The setters matter for the reused address, which would otherwise keep its old name and
        // coordinates.
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lon);
        repository.saveAddress(address);
    }

    public Address getAddress() {
        return address;
    }

    /**
     * The places whose name holds the query, reported on the main thread with the query as tag.
     */
    public void searchPlaces(final Context context, final String query, final SearchResultListener listener) {
        WeatherFetcher.executor.execute(() -> {
            try {
                // The query is URL-encoded as UTF-8, so "New York" goes out as places?q=New+York;
                // the answer must be a JSON array.
                JSONArray found = new JSONArray(get(context, "places?q=" + URLEncoder.encode(query, "UTF-8")));
                final List<SearchAddress> addresses = new ArrayList<>();
                for (int i = 0; i < found.length(); i++) {
                    JSONObject place = found.getJSONObject(i);
                    // An entry that lacks name, country, latitude or longitude throws, and then
                    // the whole search fails.
                    addresses.add(new SearchAddress(null, fullName(place), place.getDouble("latitude"), place.getDouble("longitude")));
                }
                handler.post(() -> listener.onSearchResult(query, new ResultSearch(addresses)));
            } catch (final Exception e) {
                Logger2.error(e);
                // Any failure, whether network or parsing, is logged and reported along with the
                // query; the message can be null.
                handler.post(() -> listener.onSearchError(query, e.getMessage()));
            }
        });
    }
}
