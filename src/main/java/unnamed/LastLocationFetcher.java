/*
 * fetch finds a location and hands it to AddressLookup with this object as the callback.
 * AddressLookup answers through onGeocodeSuccess or onError, and the location field carries the
 * coordinates across that gap.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elralio.weathersdk.models.GeoPlace;

/**
 * The device's last known location, from any provider that is on, saved as the current-location
 * address: the listener gets the place's name with the address id, or what went wrong.
 */
public class LastLocationFetcher implements GeocodeCallback {
    public final Context context;
    public final StringEventListener listener;
    public Location location;

    public LastLocationFetcher(Context context, StringEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetch() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, in the order the manager lists them; the first
            // non-null fix wins and the rest are skipped.
            for (String provider : manager.getProviders(true)) {
                if (location == null) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // Thrown when no location permission is held; the listener gets its message and no
            // lookup starts.
            listener.onFailure(e.getMessage());
            return;
        }
        if (location == null) {
            listener.onFailure("No last known location");
        } else {
            new AddressLookup(context, this).lookup(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onGeocodeSuccess(GeoPlace place) {
        GeoService geoService = GeocoderHelper.getInstance().getGeoService();
        // The coordinates saved are the device's, not the place's; only the name comes from the
        // geocoded place.
        geoService.searchAddress(place.getFull_address_name(), "", location.getLatitude(), location.getLongitude(), true);
        listener.onLocationSaved(place.getFull_address_name(), geoService.getAddress().getId());
    }

    @Override
    public void onError(String message) {
        listener.onFailure(message);
    }
}
