/*
 * Drives the main screen's location flow. From connectivity, the current-location setting,
 * permission and the device's location state, it decides whether to refresh the view, run a GPS
 * fetch, fall back to a last-location network lookup, or show the network, GPS-settings or
 * low-accuracy dialogs. attachView runs a state check, then registers three broadcast receivers
 * and the event bus; detachView must follow to unregister them. skipDialogs, set by an ADDRESS_ID
 * launch extra, suppresses dialogs until a loading update clears it. The GPS-settings dialog, the
 * network dialog and the location fetcher are each built on first use and then reused.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.app.services.LocationService;
import com.elralio.app.services.RegisterLockScreenService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.setting.SettingsActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Alert;

import io.reactivex.disposables.CompositeDisposable;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Set only by the ADDRESS_ID extra. It is cleared on a later pass of the looper after
     * setLoadingVisible runs with a view attached.
     */
    public boolean skipDialogs = false;
    public AlertDialog networkDialog;
    public AlertDialog settingsDialog;
    public LocationAddressFetcher locationRequester;
    public AddressRepository addressManager;
    /**
     * Only ever set to true here, in initWeatherServices, when it had to offer the GPS-settings
     * dialog. A true value stops the promo check in that method.
     */
    public boolean locationPending = false;
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast if the presenter's context field is null or the intent is
            // missing.
            if (MainPresenter.this.context == null || intent == null) return;
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // When NetworkUtils.isConnected() is true and location is on, a missing or unnamed address
                // triggers a network lookup. An existing but unnamed address first posts
                // ADDRESS_LIST_CHANGED for its id. Otherwise only loading is shown, which also
                // clears skipDialogs.
                if (NetworkUtils.isConnected()) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                    boolean locationSett = MainPresenter.this.getSettings().isSettingCurrentLocation();
                    Address address = addressManager.getCurrentAddress();
                    if ((address == null || TextUtils.isEmpty(address.getAddressName())) && locationSett) {
                        if (address != null) {
                            WeatherDataEvent event = new WeatherDataEvent(WeatherEventType.ADDRESS_LIST_CHANGED);
                            event.addressId = address.getId();
                            EventBus.getDefault().post(event);
                        }
                        MainPresenter.this.fetchLocationByNetwork();
                    } else {
                        MainPresenter.this.setLoadingVisible(true);
                    }

                    // The view is refreshed on every connected broadcast, whichever branch above
                    // ran.
                    if (MainPresenter.this.getView() != null) {
                        MainPresenter.this.getView().refreshView();
                    }
                } else {
                    // Every disconnected connectivity broadcast shows a toast, including repeated
                    // ones.
                    ToastHelper.show(R.string.network_not_found);
                }
            }
        }
    };
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute, and each tick is forwarded as a TIME_CLOCK
            // settings event on the event bus.
            EventBus.getDefault().post(new SettingsChangedEvent(SettingsEventType.TIME_CLOCK));
        }
    };
    public BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A provider change closes a visible GPS-settings dialog once location becomes
            // available. Separately, whenever the current-location setting is on, it requests GPS
            // even if location is still off.
            if (AppUtils.isLocationAvailable(MainPresenter.this.context) && settingsDialog != null && settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            if (getSettings().isSettingCurrentLocation()) requestGpsLocation();
        }
    };
    /**
     * detachView only clears this container, which disposes its contents but keeps it usable after
     * a reattach.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public MainPresenter(Context context, Intent intent) {
        super(context);
        addressManager = AppStore.getInstance().getAddressRepository();
        // Of the launch extras, ADDRESS_ID and one of the other two can both act.
        // OPEN_APP_SETTINGS takes precedence over ALERT, so at most one of those two runs.
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("ADDRESS_ID")) skipDialogs = true;

            if (intent.hasExtra("OPEN_APP_SETTINGS")) {
                openAppSettings();
            } else if (intent.hasExtra("ALERT")) {
                // The ALERT extra must hold a parcelable Alert, or this cast fails.
                DialogHelper.showWeatherAlertDialog(this.context, (Alert) intent.getParcelableExtra("ALERT"));
            }
        }
    }

    public final void openAppSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        // SINGLE_TOP reuses a settings activity that is already on top instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
        context.startActivity(intent);
    }

    public void startLocationLookup() {
        // If device location is usable, it shows the detecting message and lets
        // chooseLocationMethod pick the GPS path or the low-accuracy dialog. Otherwise it goes
        // straight to the network lookup, which does nothing while the current-location setting is
        // off.
        if (AppUtils.isLocationAvailable(context)) {
            getView().showMessage(context.getString(R.string.alert_detecting_data));
            chooseLocationMethod();
        } else {
            fetchLocationByNetwork();
        }
    }

    public final void requestGpsLocation() {
        // Runs if either the location setting is on or NetworkUtils.isConnected() is true. The fetcher is
        // built once and reused on later calls.
        if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation() || NetworkUtils.isConnected()) {
            if (locationRequester == null) {
                locationRequester = new LocationAddressFetcher(context,
                        new LocationAddressCallback() {
                            @Override
                            public void onSuccess(long addressId) {
                                // On success the loading indicator is hidden. With a view
                                // attached, the view is notified and the store is re-initialised
                                // under its context-derived name.
                                setLoadingVisible(false);
                                if (getView() != null) {
                                    getView().onLocationFetched();

                                    AppStore.getInstance().init(context, AppStore.getStoreName(context));
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A failure only raises the activity's static dialog flag; nothing
                                // here retries.
                                MainActivity.sDialogShown = true;
                            }
                        });
            }
            locationRequester.fetch(context);
        }
    }

    public final void startLockScreenService() {
        context.startService(new Intent(context, RegisterLockScreenService.class));
        // The overlay-permission check is posted 500 ms later on the calling thread's looper,
        // after the service start has been issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
                    LocationPermissionHelper.getInstance().requestOverlayPermission(context);
                }
            }
        }, 500L);
    }

    public final void stopLockScreenService() {
        context.stopService(new Intent(context, RegisterLockScreenService.class));
    }

    public final void updateLockScreenService() {
        // Runs on every initWeatherServices call and starts or stops the lock-screen service to
        // match the current setting.
        if (AddressListManager.getInstance().getSettings().isLockScreenEnabled()) {
            startLockScreenService();
        } else {
            stopLockScreenService();
        }
    }

    /**
     * Without NetworkUtils.isConnected(), only the network dialog is shown. With location on, the settings
     * dialog is offered if permission is granted but location is unavailable. Then an existing
     * address only refreshes the view, usable GPS goes through chooseLocationMethod, and anything
     * else uses the network lookup.
     */
    public void onResumeLocation() {
        if (NetworkUtils.isConnected()) {
            dismissNetworkDialog();

            if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
                // This settings-dialog check and the address branch below are independent: the
                // dialog can be offered and the address branch still runs.
                if (LocationPermissionHelper.getInstance().hasPermission(context)) {
                    if (!AppUtils.isLocationAvailable(context)) {
                        showLocationAlertDialog();
                    }
                }
                if (addressManager.getCurrentAddress() != null) {
                    getView().refreshView();
                } else if (AppUtils.isLocationAvailable(context) && LocationPermissionHelper.getInstance().hasPermission(context)) {
                    chooseLocationMethod();
                } else {
                    fetchLocationByNetwork();
                }
            }
        } else {
            showNetworkDialog();
        }
    }

    public final void checkLocationState() {
        // Hides loading first, which also queues the reset of skipDialogs.
        setLoadingVisible(false);

        if (!NetworkUtils.isConnected()) {
            showNetworkDialog();
            // Only this path raises the static dialog flag when it shows the network dialog;
            // onResumeLocation shows the same dialog without setting it.
            MainActivity.sDialogShown = true;
        } else {
            // When connected but with no current address, it runs the network lookup, which needs
            // the current-location setting to be on.
            if (addressManager.getCurrentAddress() == null) {
                fetchLocationByNetwork();
            }
        }
    }

    public void recheckLocation() {
        // Gives outside callers the same check that attachView runs.
        checkLocationState();
    }

    public final void showLocationAlertDialog() {
        try {
            // Built once. The first listener retries the GPS request, and the second asks the view
            // to open location settings.
            if (settingsDialog == null) {
                settingsDialog = DialogHelper.createGpsSettingsDialog(
                        context,
                        new AlertDialog.ButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                                MainPresenter.this.requestGpsLocation();
                            }
                        },
                        new AlertDialog.ButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                                MainPresenter.this.getView().showLocationSettings();
                            }
                        }
                );
            }

            // Shown only if it is not suppressed, not already visible, the setting is on, and
            // location is still unavailable at this moment. So a call made after location was
            // switched on shows nothing.
            if (context != null && !skipDialogs && !settingsDialog.isShowing() && getSettings().isSettingCurrentLocation() && !AppUtils.isLocationAvailable(context)) {
                settingsDialog.show();
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEventType eventType) {
        // Ignored while no view is attached; of the event types, only OPEN_NAV_MENU acts, and it
        // opens app settings.
        if (getView() != null) {
            if (eventType == WeatherEventType.OPEN_NAV_MENU) {
                openAppSettings();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent settingsEvent) {
        // Only USING_GPS_ENABLE, with a view attached, starts a GPS request.
        if (getView() != null && settingsEvent.type == SettingsEventType.USING_GPS_ENABLE) {
            requestGpsLocation();
        }
    }

    public final void showLowAccuracyDialog() {
        // A new dialog is built on every call. The first listener opens location settings, and the
        // second goes on with the GPS request anyway.
        DialogHelper.showLowAccuracyModeDialog(
                context,
                new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                        getView().showLocationSettings();
                    }
                },
                new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                        requestGpsLocation();
                    }
                }
        );
    }

    public void showNetworkDialog() {
        // Built once, with only the first button wired, to the network settings. skipDialogs
        // blocks showing the dialog, not creating it.
        if (networkDialog == null) {
            networkDialog = DialogHelper.createNetworkNotFoundDialog(
                    context,
                    new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                            getView().showNetworkSettings();
                        }
                    },
                    null
            );
        }
        if (!skipDialogs && !networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    public final void chooseLocationMethod() {
        // Goes straight to GPS when dialogs are suppressed, the mode is high accuracy, or location
        // is unavailable. The low-accuracy dialog appears only when location is on in a lower
        // mode: for example, battery-saving mode with location on shows the dialog.
        if (skipDialogs || isLocationModeEnabled() || !AppUtils.isLocationAvailable(context)) {
            requestGpsLocation();
        } else {
            showLowAccuracyDialog();
        }
    }

    public void attachView(MainView view) {
        super.attachView(view);
        // The state check runs before the receivers are registered. Because the connectivity
        // broadcast is sticky, its receiver may also fire right after registration.
        checkLocationState();

        AppUtils.refreshWidgets(context);

        if (AddressListManager.getInstance().getSettings().isOnGoingNotification()) {
            SettingsUtils.startOngoingNotification(context);
        }

        // SettingsUtils.notifyChanged is called for the daily notification only below API 26.
        if (AddressListManager.getInstance().getSettings().isDailyNotification() && Build.VERSION.SDK_INT < 26) {
            SettingsUtils.notifyChanged(context);
        }

        // This action string equals ConnectivityManager.CONNECTIVITY_ACTION, which the receiver
        // compares against.
        context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        context.registerReceiver(this.timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        context.registerReceiver(this.providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        // Registering here makes both @Subscriber methods live; it is balanced by the unregister
        // call in detachView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so each
        // detachView needs a matching earlier attachView.
        context.unregisterReceiver(this.connectivityReceiver);
        context.unregisterReceiver(this.timeTickReceiver);
        context.unregisterReceiver(this.providersReceiver);
        this.subscriptions.clear();
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public final void setLoadingVisible(boolean loading) {
        if (getView() != null) {
            getView().setLoading(loading);
            // The reset is posted rather than done inline, so dialogs requested later in the same
            // looper pass are still suppressed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    MainPresenter.this.skipDialogs = false;
                }
            });
        }
    }

    public final void fetchLocationByNetwork() {
        // Does nothing while the current-location setting is off, and builds a new
        // LastLocationFetcher on each call.
        if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
            new LastLocationFetcher(context,
                    new StringEventListener() {
                        @Override
                        public void onFailure(String message) {
                            Logger2.log(message);
                            // The dialog flag is raised only if the stored current address is
                            // still empty, so a failure that leaves an older address in place
                            // stays quiet.
                            if (AppUtils.isAddressEmpty(AppStore.getInstance().getAddressRepository().getCurrentAddress())) {
                                MainActivity.sDialogShown = true;
                            }
                        }

                        @Override
                        public void onLocationSaved(String addressName, long addressId) {
                            setLoadingVisible(false);
                            if (getView() != null) getView().onLocationFetched();
                        }
                    }
            ).fetch();
        }
    }

    public final boolean isLocationModeEnabled() {
        // Starts at LOCATION_MODE_OFF, so a missing setting reads as not high accuracy.
        int mode = Settings.Secure.LOCATION_MODE_OFF;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger2.log(e);
            }
            // Only HIGH_ACCURACY counts; the sensors-only and battery-saving modes return false.
            return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } else {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat any allowed provider counts: for example, "network" alone returns
            // true.
            return !TextUtils.isEmpty(providers);
        }
    }

    public final void dismissNetworkDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }

    public void initWeatherServices() {
        if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation() && LocationPermissionHelper.getInstance().hasPermission(context)) {
            if (AppUtils.isLocationAvailable(context)) {
                chooseLocationMethod();
            } else {
                // Marks that the settings dialog was offered, which skips the promo block below.
                locationPending = true;
                showLocationAlertDialog();
            }

            // LocationService is started only when both the setting and the permission hold.
            context.startService(new Intent(context, LocationService.class));
        } else {
            LocationPermissionHelper.getInstance().requestPermission(context);
        }

        updateLockScreenService();

        boolean locationAsked = !locationPending;
        if (locationAsked) {
            boolean promoInstalled = false;
            // With proCheckDisabled set, promoInstalled stays false, so the promo always shows.
            if (!ProFlags.proCheckDisabled) {
                PromoChecker checker = PromoChecker.getInstance();
                checker.addPackage("com.elralio.weatherpropro");
                checker.refresh();
                // These casts require the presenter's context to be an AppCompatActivity.
                promoInstalled = checker.isPromoInstalled((Activity) context);
            }
            if (!promoInstalled) {
                PromoDialogs.showPromo((AppCompatActivity) context, R.drawable.app_icon, AppInfo.getPackageName() + "pro");
            }
        }
    }

    public void onPermissionsResult(int[] grantResults) {
        // An empty result array, as Android returns when the request is interrupted, counts as
        // denied and falls back to the network lookup.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (AppUtils.isLocationAvailable(context)) {
                chooseLocationMethod();
            } else {
                showLocationAlertDialog();
            }
        } else {
            fetchLocationByNetwork();
        }
    }
}
