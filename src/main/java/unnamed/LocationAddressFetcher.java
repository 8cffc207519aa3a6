/*
 * Finds the device location and turns it into a stored address id, which it reports through
 * LocationAddressCallback. fetch subscribes to one high-accuracy location update under a 15-second
 * handler timeout when location is available and permitted. Otherwise it reuses the cached
 * location or asks LastLocationFetcher for one. A known location goes to fetchAddress, which
 * either geocodes a cached place name directly or falls back to AddressLookup, whose results
 * return through the callback methods here. The volatile requesting flag blocks overlapping
 * fetches, and each success, failure or timeout path clears it.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.location.LocationRequest;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.GeoPlace;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LocationAddressFetcher implements GeocodeCallback, StringEventListener {
    public final Context context;

    public Handler handler;
    public Disposable locationSubscription;
    /**
     * Set only in fetch before subscribing. While it is true, fetch does nothing, so a fetch that
     * never ends would block all later ones.
     */
    public volatile boolean requesting = false;
    public LocationAddressCallback callback = null;
    public Location location;
    public GeocoderHelper geocoderHelper;
    /**
     * Acts only if a request is still pending when the 15 s delay runs out: it disposes the
     * subscription, clears the flag and reports a failure.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(new Object[]{"End timeout"});
            Logger2.debug(new Object[]{"Disposable: " + locationSubscription.isDisposed()});

            if (requesting) {
                if (locationSubscription != null) {
                    locationSubscription.dispose();
                    requesting = false;
                    if (callback != null) {
                        callback.onFailure(new NullPointerException(""));
                    }
                }
            }
        }
    };

    public LocationAddressFetcher(Context context, LocationAddressCallback callback) {
        this.context = context;
        this.callback = callback;
        // The handler is tied to the looper of the thread that runs the constructor, and the
        // timeout runnable runs there.
        this.handler = new Handler();
    }


    @Override
    public void onLocationSaved(String s, long addressId) {

        // The flag is cleared before the callback runs, so a callback that calls fetch
        // again is not ignored.
        requesting = false;

        if(callback != null)
            callback.onSuccess(addressId);
    }

    public void fetchAddress(){
        if(location != null){
            geocoderHelper = new GeocoderHelper();
            geocoderHelper.initialize(context, GeocoderHelper.getLocale(context));
            // Rounds the coordinates to four decimals for the cache lookup, so a latitude of
            // 52.123456 becomes "52.1235".
            DecimalFormat df = new DecimalFormat("#.0000");
            GeoPlace place = geocoderHelper.getGeoService().findPlace(df.format(location.getLatitude()), df.format(location.getLongitude()));
            // A null place means nothing matched these coordinates, so the address is resolved
            // through AddressLookup instead.
            if(place == null) {
                lookupAddress(location.getLatitude(), location.getLongitude());
            } else {
                // With location permission the full address name is searched, and without it the
                // short name is searched.
                if (LocationPermissionHelper.getInstance().hasPermission(context))
                    geocodeAddress(place.getFull_address_name());
                else geocodeAddress(place.getShort_address_name());
            }
        }
    }

    public void fetch(Context appContext) {
        if (!requesting) {
            Logger2.debug(new Object[]{""});
            if (AppUtils.isLocationAvailable(appContext) && LocationPermissionHelper.getInstance().hasPermission(appContext)) {

                // The timeout is armed before the flag is set and before subscribing, so even a
                // subscription that never emits ends in a failure after 15 s.
                startTimeout();

                requesting = true;

                LocationProvider locationProvider = new LocationProvider(appContext);
                locationProvider.setTimeout(15L, TimeUnit.SECONDS);
                final LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(5000L);

                // Drops any earlier subscription so that only one location stream can deliver into
                // this fetcher.
                if(locationSubscription != null){
                    locationSubscription.dispose();
                    locationSubscription = null;
                }

                locationSubscription = locationProvider.getLocationUpdates()
                        .requestUpdates(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Location>() {
                            @Override
                            public void accept(Location loc) {
                                // Only the first emission is used. A non-null location goes on to
                                // address resolution and a null one fails, and either way the
                                // subscription is disposed and the timeout cancelled.
                                if(loc != null){
                                    location = loc;
                                    fetchAddress();
                                } else {
                                    requesting = false;
                                    if(callback != null)
                                        callback.onFailure(new NullPointerException(""));
                                }
                                locationSubscription.dispose();
                                handler.removeCallbacks(timeoutRunnable);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The timeout is not removed here. Because requesting is now
                                // false, the later timeout run disposes nothing and reports
                                // nothing.
                                locationSubscription.dispose();
                                requesting = false;
                                if(callback != null)
                                    callback.onFailure(new IllegalStateException(throwable.getMessage()));
                            }
                        });
            } else {
                // Used when location is off or not permitted: a cached location is resolved again,
                // or LastLocationFetcher is started with this object as its listener.
                if(location != null){
                    fetchAddress();
                } else new LastLocationFetcher(appContext, this).fetch();
            }
        }
    }

    @Override
    public void onError(String s) {
        requesting = false;
        releaseGeocoder();
        if(callback != null){
            // A null message becomes an empty string here, while onFailure replaces a null or
            // empty message with "error".
            if(s == null) s = "";
            callback.onFailure(new IllegalStateException(s));
        }
    }

    @Override
    public void onFailure(String s) {
        requesting = false;
        releaseGeocoder();
        if(callback != null){
            if(TextUtils.isEmpty(s)) s = "error";
            callback.onFailure(new IllegalStateException(s));
        }
    }

    @Override
    public void onGeocodeSuccess(final GeoPlace place) {
        // Clears the flag first. With no callback, nothing is resolved; otherwise the chosen name
        // goes to geocodeAddress, which clears the flag again.
        requesting = false;
        if (callback == null) return;
        if (LocationPermissionHelper.getInstance().hasPermission(context))
            geocodeAddress(place.getFull_address_name());
        else geocodeAddress(place.getShort_address_name());
    }

    public final void startTimeout(){
        if(handler == null){
            handler = new Handler();
        }
        Logger2.debug(new Object[]{"Start timeout"});

        // Removing before posting keeps at most one timeout pending, so a second call restarts the
        // full 15000 ms wait.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 15000);
    }

    public final void lookupAddress(final double lat, final double lon){
        Logger2.error("getAddressFromLatLng");
        new AddressLookup(context, this).lookup(lat, lon);
    }

    /**
     * Requires location to be non-null. An exception is logged, clears the flag and is reported
     * as a failure.
     */
    public final void geocodeAddress(String addressName){

        try {
            // The search must run before getAddress, which reads the result from the same shared
            // GeocoderHelper instance rather than from the geocoderHelper field.
            GeocoderHelper.getInstance().getGeoService().searchAddress(addressName, "", location.getLatitude(), location.getLongitude(), true);
            Address address = GeocoderHelper.getInstance().getGeoService().getAddress();
            if (address != null){
                if(callback != null)
                    callback.onSuccess(address.getId());
            }
            else {
                if (callback != null)
                    callback.onFailure(new NullPointerException(""));
            }

            // The timeout is cancelled after reporting so that it cannot send a second, failing
            // result for the same request.
            handler.removeCallbacks(timeoutRunnable);

            requesting = false;

            releaseGeocoder();
        } catch (Exception e) {
            Logger2.error(e);
            requesting = false;
            releaseGeocoder();
            if (callback != null)
                callback.onFailure(e);
        }
    }

    /**
     * Releases only the helper that fetchAddress created. The field keeps its reference, so a
     * later call releases it again.
     */
    public final void releaseGeocoder(){
        if(geocoderHelper != null) {
            geocoderHelper.release(context);
        }
    }
}
