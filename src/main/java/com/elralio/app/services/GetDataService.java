/*
 * Shows a weather news dialog for the first stored address from inside a job. onHandleWork shows
 * cached weather straight away. When there is none, or it is over 15 minutes old, it loads fresh
 * weather through the handler and updates the dialog. The job then spins on busy until the dialog
 * is dismissed, and onDismiss resets the state and stops the service. showNews builds or updates
 * the dialog through the handler, and a change of orientation rebuilds it.
 */
package com.elralio.app.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import com.google.android.utils.language.LBaseJobIntentService;
import com.elralio.app.ui.news.WeatherNewsDialog;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.FetchCallback;
import unnamed.LocaleHelper;
import unnamed.Logger2;
import unnamed.WeatherLocationLoader;

public class GetDataService extends LBaseJobIntentService implements DialogInterface.OnDismissListener {

    public Address address;
    public WeatherEntity weatherEntity;
    public WeatherNewsDialog newsDialog;
    public AppStore weatherClient;
    /**
     * Created with the service, so posted runnables run on the main thread's looper, where
     * services are created. Both the dialog and the weather load go through it.
     */
    public Handler handler = new Handler();
    /**
     * Set while a dialog is shown or about to be shown. Cleared by onDismiss or when the
     * repository is missing, which ends the wait in onHandleWork.
     */
    public volatile boolean busy = false;
    public Context context;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.apply(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the orientation differs from the current resources, an open dialog is dismissed and
        // rebuilt with the same weather.
        if (newConfig != null && context != null && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && newConfig.orientation != context.getResources().getConfiguration().orientation) {
            if (newsDialog != null) {
                newsDialog.dismiss();
                newsDialog = null;
                showNews(weatherEntity);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        if (weatherClient != null)
            weatherClient.release(context);
        Logger2.log("Destroy service weather news");
    }

    /**
     * Clearing busy ends the wait in onHandleWork and makes late load results be ignored.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (newsDialog != null) {
            newsDialog.unbind();
            newsDialog = null;
        }
        busy = false;
        context = null;
        weatherEntity = null;
        Logger2.log("");
        stopSelf();
    }

    public GetDataService() {
    }

    public static void enqueue(Context context, Intent work) {
        JobIntentService.enqueueWork(context, GetDataService.class, 12, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // context is set in onCreate and again here, as onDismiss clears it after an earlier item.
        context = this;
        if (weatherClient == null)
            weatherClient = new AppStore();
        weatherClient.init(context, "com.tohsoft.weather.realtime.forecast");
        // Without an address repository the job returns before reading any address.
        if (weatherClient.getAddressRepository() == null) {
            busy = false;
            return;
        }
        List<Address> list = AddressListManager.getInstance().getOrderedAddresses();
        if (list == null || list.isEmpty()) {
            stopSelf();
            return;
        }
        try {
            address = list.get(0);
            weatherEntity = address.getWeatherEntity();
            if (weatherEntity != null) {
                busy = true;
                showNews(weatherEntity);
            }
            // Weather is refreshed after 15 minutes, which is 900,000 ms. Weather updated 20
            // minutes ago is 1,200,000 ms old, so it is shown and also reloaded.
            if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() > 1000 * 60 * 15) {
                busy = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new WeatherLocationLoader(context, new FetchCallback() {
                            @Override
                            public void onSuccess(String query, long id) {
                                // Results that arrive after dismissal find busy false and are
                                // dropped.
                                if (busy) {
                                    address = weatherClient.getAddressRepository().getAddressById(id);
                                    weatherEntity = address.getWeatherEntity();
                                    showNews(weatherEntity);
                                }
                            }

                            @Override
                            public void onFailure(String query, long id) {
                                // A failed load closes the job only when nothing is on screen;
                                // with cached weather the dialog stays.
                                if (weatherEntity == null) {
                                    onDismiss(null);
                                }
                            }
                        }).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
                    }
                });
            }
            // Keep the job alive while the news dialog is shown
            while (busy) {
            }
        } catch (Exception e) {
            Logger2.log(e);
            stopSelf();
        }
    }

    /**
     * The first call creates the dialog and later calls update it. After dismissal context is null
     * and nothing is shown until the next work item.
     */
    public final void showNews(final WeatherEntity weatherEntity) {
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                busy = true;
                if (newsDialog == null) {
                    newsDialog = new WeatherNewsDialog();
                    newsDialog.show(context, address, weatherEntity, GetDataService.this);
                } else {
                    newsDialog.updateContent(weatherEntity);
                }
            }
        });
    }
}
