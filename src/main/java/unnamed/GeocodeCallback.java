/*
 * The two outcomes of looking up a point: a place, or an error message.
 */
package unnamed;

import com.elralio.weathersdk.models.GeoPlace;

/**
 * Told the place found at a point, or why none was.
 */
public interface GeocodeCallback {
    void onGeocodeSuccess(GeoPlace place);

    void onError(String message);
}
