/*
 * Wraps GPS updates from LocationManager in an Observable: subscribing registers a listener, each
 * fix is emitted, and disposing removes the listener. setTimeout must be called before
 * requestUpdates, because the timeout is read when the stream is built.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The device's location updates as an Rx stream, from the platform's LocationManager.
 */
public class LocationProvider {
    public final LocationManager manager;
    public long timeoutMillis;

    public LocationProvider(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The stream fails when no location comes within this time.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        // For example, (30, SECONDS) stores 30000.
        timeoutMillis = unit.toMillis(timeout);
    }

    /**
     * The provider serves the updates itself.
     */
    public LocationProvider getLocationUpdates() {
        return this;
    }

    /**
     * GPS fixes at the request's interval until the subscription is disposed.
     */
    public Observable<Location> requestUpdates(final LocationRequest request) {
        // The timeout applies to every gap between fixes, not only to the first one.
        return Observable.<Location>create(emitter -> {
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                // abstract before API 30
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Uses the request's interval as the minimum time between fixes, 0 metres as the
            // minimum distance, and the main looper for callbacks. Without permission this throws
            // SecurityException, which create turns into onError.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, listener, Looper.getMainLooper());
            // Runs on dispose and when the stream ends, a timeout error included, so the GPS
            // listener is removed.
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        }).timeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
