/*
 * Refreshes the weather behind the home-screen widgets for one address when a job carries
 * WIDGET_REFRESH and a non-zero ADDRESS_ID. onHandleWork looks up the address, posts
 * refreshForAddress to the main-thread handler, and then spins until updateWidgetViews clears the
 * refreshing flag. refreshForAddress does one of four things: redraws at once, reuses recent
 * stored weather, loads new weather, or, when it cannot go on, locates the device and starts again
 * with the current address. The shared fields address and refreshing connect these steps.
 */
package com.elralio.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import unnamed.AddressHelper;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.ChartUtils;
import unnamed.FetchCallback;
import unnamed.LocationAddressFetcher;
import unnamed.LocationAddressCallback;
import unnamed.Logger2;
import unnamed.WeatherLocationLoader;

public class WidgetService extends LBaseJobIntentService {

    public Handler handler = new Handler();
    public volatile boolean refreshing = false;
    public Address address;
    /**
     * Created and initialised in onCreate, so it exists before any job runs.
     */
    public AppStore dataManager;


    @Override
    public void onCreate() {
        super.onCreate();
        dataManager = new AppStore();
        dataManager.init(this, "com.tohsoft.weather.realtime.forecast");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.error("");
    }

    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, WidgetService.class, 11, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // A job without extras, without both keys, or with id 0 does nothing, and the wait loop
        // ends at once.
        if (intent.getExtras() != null) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle.containsKey("WIDGET_REFRESH") && bundle.containsKey("ADDRESS_ID")) {
                    long addressId = bundle.getLong("ADDRESS_ID");
                    if (addressId != 0) {
                        address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
                        // Set before the post, so the wait loop below holds the job for it.
                        refreshing = true;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshForAddress(address);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
                refreshing = false;
            }
        }
        // Keeps the job alive while a refresh is in progress
        while (refreshing) {
        }
    }

    public void refreshForAddress(Address address) {
        // Setting the flag here means calls coming back from the location callback also hold the
        // job until updateWidgetViews clears it.
        refreshing = true;

        if (!NetworkUtils.isConnected() || null == address || dataManager == null || dataManager.getAddressRepository() == null) {
            // Used when offline, when there is no address, or when there is no repository. After
            // 1.5 s the device location is fetched. On success the refresh starts over with the
            // stored current address; on failure the widgets are only redrawn.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocationAddressFetcher locationAddressFetcher = new LocationAddressFetcher(WidgetService.this, new LocationAddressCallback() {
                        @Override
                        public void onSuccess(long server_id) {
                            refreshForAddress(dataManager.getAddressRepository().getCurrentAddress());
                        }

                        @Override
                        public void onFailure(Exception e) {
                            updateWidgetViews();
                        }
                    });
                    locationAddressFetcher.fetch(WidgetService.this);
                }
            }, 1500);
            return;
        }

        Logger2.error("WIDGET_REFRESH MANUAL: " + address.getAddressName());
        if (!AppUtils.canRefreshData(this)) {
            // When refreshing is not allowed right now, the widgets are redrawn from the stored
            // data.
            updateWidgetViews();
        } else if (address.getIsCurrentAddress()
                && address.getLatitude() == ChartUtils.MIN_DOUBLE
                && address.getLongitude() == ChartUtils.MIN_DOUBLE) {
            // A current-location address whose two coordinates both still equal
            // ChartUtils.MIN_DOUBLE is not loaded, and the widgets are only redrawn.
            handler.post(this::updateWidgetViews);
        } else {
            double lat = address.getLatitude();
            double lng = address.getLongitude();

            WeatherEntity weatherEntity = this.dataManager.getAddressRepository().getWeatherEntity(address.getId(), 0);
            // Weather younger than 30 minutes is reused instead of being requested again
            if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() >= 1800000L) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new WeatherLocationLoader(WidgetService.this, new FetchCallback() {
                            @Override
                            public void onSuccess(String locationName, long server_id) {
                                AddressHelper.clearRefreshing(String.valueOf(server_id));
                                // The widgets are redrawn one second after a successful load.
                                handler.postDelayed(() -> updateWidgetViews(), 1000);
                                // A loaded id leaves failedAddressIds. A failed id is added only when no
                                // weather is stored for it at all.
                                AddressHelper.failedAddressIds.remove(String.valueOf(server_id));
                            }

                            @Override
                            public void onFailure(String errorMessage, long server_id) {
                                if (AppStore.getInstance().getAddressRepository().getWeatherEntity(server_id, 0) == null)
                                    AddressHelper.failedAddressIds.add(String.valueOf(server_id));
                                updateWidgetViews();
                            }
                        }).loadWeather(lat, lng, address.getId());
                    }
                });
            } else {
                // Example: weather updated 20 minutes ago is 1,200,000 ms old, which is under
                // 1,800,000, so it is kept and the widgets are redrawn after 3 s.
                handler.postDelayed(this::updateWidgetViews, 3000);
            }
        }

    }

    public final void updateWidgetViews() {
        // Cleared first so the wait loop ends even if the redraw throws. The address field is used
        // here, not the argument last given to refreshForAddress().
        // It is null when the id was not found, and the widgets are redrawn all the same.
        refreshing = false;
        try {
            if (address != null)
                AddressHelper.clearRefreshing(String.valueOf(address.getId()));
            // All widgets are redrawn, not only the ones showing this address.
            AppUtils.refreshWidgets(this);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
