/*
 * Refreshes the current-location place on request. While the setting is on, each start asks the
 * shared fetcher for the device's position, which comes back as a saved address id. That address's
 * weather is then loaded, a CURRENT_LOCATION_DATA_CHANGED event with the id is posted on the
 * default EventBus, and the service stops itself. It also stops when the setting is off or the
 * position fetch fails.
 */
package com.elralio.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elralio.weathersdk.models.Address;

import org.simple.eventbus.EventBus;

import unnamed.AppStore;
import unnamed.FetchCallback;
import unnamed.LocationAddressFetcher;
import unnamed.LocationAddressCallback;
import unnamed.Logger2;
import unnamed.WeatherDataEvent;
import unnamed.WeatherEventType;
import unnamed.WeatherLocationLoader;
import unnamed.WeatherSettings;

/**
 * While the current-location setting is on: saves the device's location as the current-location
 * address, loads its weather, tells the screens, and stops.
 */
public class LocationService extends Service {
    /**
     * Made once in onCreate and reused by every start, so all starts share one fetcher and one
     * callback.
     */
    public LocationAddressFetcher fetcher;

    @Override
    public void onCreate() {
        super.onCreate();
        fetcher = new LocationAddressFetcher(getApplicationContext(), new LocationAddressCallback() {
            @Override
            public void onSuccess(long addressId) {
                Address address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
                new WeatherLocationLoader(LocationService.this, new FetchCallback() {
                    @Override
                    public void onSuccess(String response, long addressId) {
                        // The event carries the place id so listeners can find the updated place.
                        WeatherDataEvent event = new WeatherDataEvent(WeatherEventType.CURRENT_LOCATION_DATA_CHANGED);
                        event.addressId = addressId;
                        EventBus.getDefault().post(event);
                        // Stopping here, after the event, ends the service whichever way the
                        // weather load went.
                        stopSelf();
                    }

                    @Override
                    public void onFailure(String errMsg, long addressId) {
                        // the address itself has changed all the same
                        onSuccess(null, addressId);
                    }
                }).loadWeather(address.getLatitude(), address.getLongitude(), addressId);
            }

            @Override
            public void onFailure(Exception e) {
                // The error is only logged; no event is posted when the position can't be had.
                Logger2.error(e);
                stopSelf();
            }
        });
    }

    /**
     * A start while a fetch is in flight joins it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (WeatherSettings.getInstance().isSettingCurrentLocation()) {
            fetcher.fetch(getApplicationContext());
        } else {
            stopSelf();
        }
        // The system won't recreate the service after killing it; the next start asks again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
