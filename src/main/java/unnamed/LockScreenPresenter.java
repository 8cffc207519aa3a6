/*
 * Drives a settings screen for the lock screen, the ongoing notification, the current location,
 * daily news and the region. Its toggle handlers write the choice to the object from
 * getSettings(), to NewsSettings or to NewsPreferences, start or stop services and notifications,
 * and ask the view to reset a switch when the user backs out of a confirmation dialog. The
 * constructor registers with EventBus and detachView unregisters, so settings events reach the
 * presenter between those two calls. Several paths reach the view after a dialog or a delay and
 * null-check getView() first. resolveCountry chains the phone's country code and a stored or
 * fetched code, then applies the first non-empty one to the Activity, falling back to US.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.elralio.app.services.RegisterLockScreenService;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * UI Presenter class
 */

public class LockScreenPresenter extends BasePresenter<LockScreenView> {
    /**
     * Last value read from getSettings() by loadSettings or the settings event handler. The other
     * methods call getSettings() afresh rather than reading this field.
     */
    public WeatherSettings settings;
    /**
     * Used as a plain Context almost everywhere, but resolveCountry casts it to Activity, so that
     * path needs the presenter to be built from an Activity.
     */
    public Context context;
    /**
     * One-shot flag: when set, the next disable in onDailyNewsToggled turns the preference off
     * without a dialog and clears the flag.
     */
    public boolean skipNextDisable;

    /**
     * Registers with the default EventBus at once, before any view is attached, so
     * onMessageEventSettings can run without a view and relies on its getView() check. Each
     * instance needs a matching detachView call to be unregistered.
     */
    public LockScreenPresenter(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        this.context = context;
    }

    /**
     * Stores the choice in NewsSettings and in the settings object before starting or stopping the
     * ongoing notification; both writes happen for either value.
     */
    public void applyOngoingNotification(boolean enable) {
        NewsSettings.saveOngoingNotification(context,enable);
        getSettings().setOnGoingNotification(enable);
        if (enable) {
            SettingsUtils.startOngoingNotification(context);
        } else {
            SettingsUtils.stopOngoingNotification(context);
        }
    }

    /**
     * Turning the current location off is refused when it is the only address left. The warning
     * dialog shows, the method returns without saving anything, and on dismiss the switch is put
     * back on. For example, addresses [current] with value false shows the dialog, while [current,
     * home] skips it and goes on to disable.
     */
    public void onCurrentLocationToggled(boolean value) {
        if (!value) {
            List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
            if (addresses != null && addresses.size() == 1) {
                Address address = addresses.get(0);
                if (address != null && address.getIsCurrentAddress()) {
                    DialogHelper.showDeleteLastLocationWarning(context, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getView() != null) {
                                getView().setCurrentLocationSwitch(true);
                            }
                        }
                    });
                    return;
                }
            }
        }
        // AddressListManager is touched only when the stored state really changes. A call with the
        // value already stored skips both branches but still saves the value and refreshes the
        // widgets.
        if (value && !getSettings().isSettingCurrentLocation()) {
            // enable comes first here, so updateLocationState checks the address list after the
            // manager has been enabled.
            AddressListManager.getInstance().enable();
            updateLocationState();
        } else if (!value && getSettings().isSettingCurrentLocation()) {
            // Here updateLocationState runs before disable and before
            // setSettingCurrentLocation(false) below, so it sees the state from before the switch.
            updateLocationState();
            AddressListManager.getInstance().disable();
        }
        // Reached on every path except the refused last-location case: the value is saved to both
        // stores, and then the widgets are refreshed.
        getSettings().setSettingCurrentLocation(value);
        NewsSettings.saveCurrentLocation(context, value);
        AppUtils.refreshWidgets(context);
    }


    /**
     * Acts only when value differs from NewsPreferences. Enabling saves true in both stores and
     * shows the permission dialog. Disabling applies at once when skipNextDisable is set.
     * Otherwise it opens a dialog: this method writes nothing on that path, and on dismiss the
     * switch is re-read from NewsPreferences, so it shows whatever the dialog left.
     */
    public void onDailyNewsToggled(boolean value) {
        if (value && !NewsPreferences.isEnabled(context)) {
            NewsPreferences.setEnabled(context, true);
            NewsSettings.setEnabled(context, true);
            DialogHelper.showTodayWeatherNewsPermission(context, false);
        } else if (!value && NewsPreferences.isEnabled(context)) {
            if (skipNextDisable) {
                NewsPreferences.setEnabled(context, false);
                NewsSettings.setEnabled(context, false);
                skipNextDisable = false;
                return;
            }
            DialogHelper.showDailyNewsDialog(context, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getView() != null) {
                        getView().updateDailyNewsSwitch(NewsPreferences.isEnabled(context), true);
                    }
                }
            });
        }
    }

    /**
     * Saves the value in both stores. Only true also shows a toast and starts the service; false
     * just records the value.
     */
    public final void showLockScreen(boolean on) {
        getSettings().setLockScreenEnabled(on);
        NewsSettings.saveLockScreenActive(context, on);
        if (on) {
            ToastHelper.show(R.string.msg_lock_screen_on);
            startLockScreenService();
        }
    }

    public void setSkipNextDisable(boolean skipNextDisable) {
        this.skipNextDisable = skipNextDisable;
    }

    /**
     * Emits at most one two-letter code, lowercased, and then completes. The code comes from the
     * SIM, or from the network when the SIM gives none and the phone is not CDMA. Nothing is
     * emitted when neither source yields two letters, and an empty string is emitted if a call
     * throws; resolveCountry filters out the empty string. Example: a SIM value of DE gives de.
     */
    public final Observable<String> getCountryCode() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                String countryCode;
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        countryCode = tm.getSimCountryIso();
                        // length() == 2 rejects empty and malformed values. Lowercasing with
                        // Locale.US keeps the result independent of the device locale, for example
                        // of Turkish dotted-i rules.
                        if (countryCode != null && countryCode.length() == 2) {
                            e.onNext(countryCode.toLowerCase(Locale.US));
                        } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                            countryCode = tm.getNetworkCountryIso();
                            if (countryCode != null && countryCode.length() == 2) {
                                e.onNext(countryCode.toLowerCase(Locale.US));
                            }
                        }
                    }
                } catch (Exception e2) {
                    e.onNext("");
                }
                e.onComplete();
            }
        });
    }

    /**
     * Must only be called while a view is attached, since getView() is used here without a null
     * check.
     */
    public void loadSettings() {
        settings = getSettings();
        getView().bindSettings(settings);
    }

    /**
     * With the overlay permission granted, the lock screen is fully enabled through
     * showLockScreen. Without it only the switch is turned off and nothing is saved; that path
     * also needs an attached view.
     */
    public void checkLockScreenState() {
        if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
            showLockScreen(true);
        } else {
            getView().setLockScreenSwitch(false);
        }
    }

    public void restoreDailyNews() {
        // Runs one second later, when the presenter may have lost its view or context, hence the
        // null checks. Without the overlay permission the preference is switched off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null && context != null) {
                    if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
                        getView().updateDailyNewsSwitch(true, true);
                    } else {
                        NewsPreferences.setEnabled(context, false);
                        getView().updateDailyNewsSwitch(false, false);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Stores the list position of the chosen item as the unlock type, so the order of the dialog's
     * items fixes which number each type is saved as. Nothing else is saved or refreshed.
     */
    public void showSelectionDialog() {
        DialogHelper.showUnlockTypeDialog(context,
                new AlertDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(AlertDialog dialog, View itemView, int position, CharSequence text) {
                        getSettings().setUnlockScreenType(position);
                    }
                });
    }

    public final void startLockScreenService() {
        // The service is started before the permission check below, so it is started even while
        // the overlay permission is missing.
        context.startService(new Intent(context, RegisterLockScreenService.class));
        // Half a second after the service is started, the overlay permission is requested if it is still missing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
                    LocationPermissionHelper.getInstance().requestOverlayPermission(context);
                }
            }
        }, 500);
    }

    /**
     * EventBus delivers this on the main thread for each SettingsChangedEvent while the presenter
     * is registered. Only DATA_CHANGED events with an attached view rebind the settings.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent event) {
        if (event.type == SettingsEventType.DATA_CHANGED && getView() != null) {
            settings = getSettings();
            getView().bindSettings(settings);
        }
    }

    /**
     * super.attachView runs first so getView() can return the new view. The label shown is the
     * app_version resource text with the fixed suffix appended.
     */
    @Override
    public void attachView(LockScreenView view) {
        super.attachView(view);
        if (getView() != null)
            getView().showAppVersion(ResourceUtils.getString(R.string.app_version) + " 3.20.02.03");
    }

    /**
     * Uses the code saved in settings without any network call when one exists. Otherwise it
     * fetches the code over HTTP, saves only a non-empty result and emits it lowercased. A failed
     * fetch is logged, and the Observable completes without a value. Example: nothing saved and a
     * fetched GB saves GB and emits gb.
     */
    public final Observable<String> getRegionCode() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    String storedCode = getSettings().getCountryCodeByIp();
                    if (storedCode.isEmpty()) {
                        try {
                            String code = new IpCountryFetcher().fetch("http://gsp1.apple.com/pep/gcc");
                            // Only a non-empty answer is saved, so an empty one leads to a new
                            // fetch on the next subscription. It is still emitted, and
                            // resolveCountry then filters it out.
                            if (code != null && !code.isEmpty()) {
                                getSettings().setCountryCodeByIp(code);
                            }
                            if (code != null) {
                                e.onNext(code.toLowerCase(Locale.US));
                            }
                        } catch (Exception e2) {
                            Logger2.logError(e2);
                        }
                        e.onComplete();
                    } else {
                        e.onNext(storedCode);
                        e.onComplete();
                    }
                } catch (Exception e1) {
                    e.onNext("");
                }
            }
        });
    }

    /**
     * Unregisters before calling super, so the bus stops delivering settings events before the
     * view is released.
     */
    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * Only ever starts the ongoing notification, never stops it. It needs a non-empty list whose
     * first entry is the current address and the manager's current-location setting switched on.
     * Example: [current, home] with the setting on starts it, while [home, current] does not.
     */
    public final void updateLocationState() {
        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (!AppUtils.isEmpty(addresses) && addresses.get(0) != null && addresses.get(0).getIsCurrentAddress()
                && AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
            SettingsUtils.startOngoingNotification(context);
        }
    }

    /**
     * Does nothing when the requested value equals the stored one. A call carrying the stored
     * value, such as after the cancel listener below turns the switch back on, therefore has no
     * effect.
     */
    public void onLockScreenToggled(boolean value) {
        boolean active = getSettings().isLockScreenEnabled();
        if (active != value) {
            if (active) {
                // Turning off goes through a dialog. The first listener saves false in both stores
                // and stops the service; the second only turns the switch back on.
                DialogHelper.showTurnOffLockScreenDialog(context, new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, DialogButtonType which) {
                        getSettings().setLockScreenEnabled(false);
                        NewsSettings.saveLockScreenActive(context, false);
                        context.stopService(
                                new Intent(context, RegisterLockScreenService.class));
                    }
                }, new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, DialogButtonType which) {
                        if (getView() != null)
                            getView().setLockScreenSwitch(true);
                    }
                });
            } else {
                // Turning on without the overlay permission only requests it and saves nothing.
                // The lock screen stays off until a later toggle or a checkLockScreenState call
                // sees the permission.
                if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
                    showLockScreen(value);
                } else {
                    LocationPermissionHelper.getInstance().requestOverlayPermission(context);
                }
            }
        }
    }

    /**
     * concat subscribes to getRegionCode only after getCountryCode completes, and first stops at
     * the first non-empty value, so the IP lookup is skipped when the phone reports a country.
     * Examples: a SIM value of fr yields fr with no fetch; no phone code and a fetched GB yields
     * gb; all empty yields US. The work runs on the io scheduler, and the region is applied on the
     * main thread; an error also applies US.
     */
    @SuppressLint("CheckResult")
    public void resolveCountry() {
        Observable.concat(getCountryCode(), getRegionCode())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String region) {
                        LocaleWrapper.applyRegion((Activity) context, region);
                    }
                }, error -> LocaleWrapper.applyRegion((Activity) context, "US"));
    }
}
