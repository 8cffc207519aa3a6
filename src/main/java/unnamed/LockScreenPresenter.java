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

/**
 * UI Presenter class
 */

public class LockScreenPresenter extends BasePresenter<LockScreenView> {
    public SettingsModel settings;
    public Context context;
    /**
     * One-shot flag: when set, the next disable in onAutoDisableToggled turns the preference off
     * without a dialog and clears the flag.
     */
    public boolean skipNextDisable;

    public LockScreenPresenter(Context context) {
        super(context);
        // Registration lasts from construction until detachView. Attaching a view again later does
        // not register again, so events stop after the first detach.
        EventBus.getDefault().register(this);
        this.context = context;
    }

    /**
     * Static accessor used by the anonymous callbacks below to reach the context field.
     */
    public static Context getContext(LockScreenPresenter presenter) {
        return presenter.context;
    }

    public void applyLockScreen(boolean enable) {
        NewsSettings.saveLockScreen(context,enable);
        getSettingsModel().setAutoDisableEnabled(enable);
        if (enable) {
            SettingsUtils.showLockScreenNotification(context);
        } else {
            SettingsUtils.hideLockScreenNotification(context);
        }
    }

    public void onToggleLockScreen(boolean value) {
        // Turning off while the only saved address is the current location shows a warning and
        // returns without saving anything. Dismissing the warning puts the switch back on.
        if (!value) {
            List<Address> addresses = AppStore.getInstance().getAddressListManager().getAddresses();
            if (addresses != null && addresses.size() == 1) {
                Address address = addresses.get(0);
                if (address != null && address.getIsCurrentAddress()) {
                    DialogHelper.showDeleteLastLocationWarning(context, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getView() != null) {
                                getView().setLockScreenSwitch(true);
                            }
                        }
                    });
                    return;
                }
            }
        }
        // Order matters: on enable the address list is enabled before the notification check, and
        // on disable the check runs before the list is disabled. When the stored state already
        // matches value neither branch runs, but the value is still saved below.
        if (value && !getSettingsModel().isLockScreenEnabled()) {
            AppStore.getInstance().getAddressListManager().enable();
            updateLocationState();
        } else if (!value && getSettingsModel().isLockScreenEnabled()) {
            updateLocationState();
            AppStore.getInstance().getAddressListManager().disable();
        }
        getSettingsModel().setLockScreenEnabled(value);
        NewsSettings.saveLockScreenState(context, value);
        AppUtils.refresh(context);
    }


    public void onAutoDisableToggled(boolean value) {
        if (value && !NewsPreferences.isEnabled(context)) {
            NewsPreferences.setEnabled(context, true);
            NewsSettings.saveAutoDisable(context, true);
            DialogHelper.showTodayWeatherNewsPermission(context, false);
        } else if (!value && NewsPreferences.isEnabled(context)) {
            if (skipNextDisable) {
                NewsPreferences.setEnabled(context, false);
                NewsSettings.saveAutoDisable(context, false);
                skipNextDisable = false;
                return;
            }
            // The dialog decides the outcome. On dismiss the view shows whatever the preference
            // holds at that moment, which may still be on.
            DialogHelper.showDailyNewsDialog(context, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getView() != null) {
                        getView().updateLockScreenState(NewsPreferences.isEnabled(getContext(LockScreenPresenter.this)), true);
                    }
                }
            });
        }
    }

    /**
     * Passing false only records the state; the toast and the service start happen only for true.
     */
    public final void showLockScreen(boolean on) {
        getSettingsModel().setLockScreenActive(on);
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
     * Emits the SIM country if it has two letters, otherwise the network country on non-CDMA
     * phones. The result is lowercased with Locale.US so it does not vary with the default locale.
     * Emits nothing when neither code qualifies, and an empty string if the lookup throws; both
     * paths then complete.
     */
    public final gb2<String> getCountryCode() {
        return gb2.create(new jb2<String>() {
            @Override
            public void a(ib2<String> e) {
                String countryCode;
                try {
                    TelephonyManager tm = (TelephonyManager) getContext(LockScreenPresenter.this).getSystemService(
                            Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        countryCode = tm.getSimCountryIso();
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
     * Call only with a view attached, since getView() is used directly.
     */
    public void loadSettings() {
        settings = NewsSettings.load(context);
        getView().bindSettings(settings);
    }

    public void checkLockScreenState() {
        if (LocationPermissionHelper.getInstance().hasPermission(context)) {
            showLockScreen(true);
        } else {
            getView().setSwitchChecked(false);
        }
    }

    public void restoreLockScreen() {
        // Runs one second later, when the presenter may have lost its view or context, hence the
        // null checks. Without location permission the preference is switched off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null && getContext(LockScreenPresenter.this) != null) {
                    if (LocationPermissionHelper.getInstance().hasPermission(getContext(LockScreenPresenter.this))) {
                        getView().updateLockScreenState(true, true);
                    } else {
                        NewsPreferences.setEnabled(getContext(LockScreenPresenter.this), false);
                        getView().updateLockScreenState(false, false);
                    }
                }
            }
        }, 1000);
    }

    public void showSelectionDialog() {
        DialogHelper.showUnlockTypeDialog(context,
                new sg.k() {
                    @Override
                    public boolean a(sg dialog, View itemView, int position, CharSequence text) {
                        getSettingsModel().setSelectedOption(position);
                        return false;
                    }
                });
    }

    public final void startLockScreenService() {
        context.startService(new Intent(context, RegisterLockScreenService.class));
        // Half a second after the service is started, location is requested if it is still off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LocationPermissionHelper.getInstance().isLocationEnabled(getContext(LockScreenPresenter.this))) {
                    LocationPermissionHelper.getInstance().requestPermission(getContext(LockScreenPresenter.this));
                }
            }
        }, 500);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent event) {
        // Reloads only for data changes and only while a view is attached; delivered on the main
        // thread.
        if (event.type == SettingsEventType.DATA_CHANGED && getView() != null) {
            settings = NewsSettings.load(context);
            getView().bindSettings(settings);
        }
    }

    @Override
    public void attachView(LockScreenView view) {
        super.attachView(view);
        if (getView() != null)
            getView().showAppVersion(ResourceUtils.getString(R.string.app_version) + " 3.20.02.03");
    }

    public final gb2<String> getRegionCode() {
        // Uses the stored region code when there is one, emitted as stored without lowercasing.
        // Otherwise it fetches a code, stores it only if it is non-empty and emits it lowercased.
        // A failed fetch is logged and the stream completes with no value.
        return gb2.create(new jb2<String>() {
            @Override
            public void a(ib2<String> e) {
                try {
                    String storedCode = getSettingsModel().getStoredRegionCode();
                    if (storedCode.isEmpty()) {
                        try {
                            String code = new IpCountryFetcher().fetch("http://gsp1.apple.com/pep/gcc");
                            if (code != null && !code.isEmpty()) {
                                getSettingsModel().setStoredRegionCode(code);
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

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public final void updateLocationState() {
        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        // Only ever shows the notification, and only when the first ordered address is the current
        // location and auto-location is on.
        if (!AppUtils.isEmpty(addresses) && addresses.get(0) != null && addresses.get(0).getIsCurrentAddress()
                && AddressListManager.getInstance().getSettings().isAutoLocation()) {
            SettingsUtils.showLockScreenNotification(context);
        }
    }

    /**
     * Does nothing when the switch already matches the stored state. Turning off waits for the
     * dialog, and the second callback puts the switch back on. Turning on without location
     * permission opens the permission settings and leaves the state unchanged.
     */
    public void onSwitchChanged(boolean value) {
        boolean active = getSettingsModel().isLockScreenActive();
        if (active != value) {
            if (active) {
                DialogHelper.showTurnOffLockScreenDialog(context, new sg.n() {
                    @Override
                    public void a(sg dialog, og which) {
                        getSettingsModel().setLockScreenActive(false);
                        NewsSettings.saveLockScreenActive(getContext(LockScreenPresenter.this), false);
                        getContext(LockScreenPresenter.this).stopService(
                                new Intent(getContext(LockScreenPresenter.this), RegisterLockScreenService.class));
                    }
                }, new sg.n() {
                    @Override
                    public void a(sg dialog, og which) {
                        getView().setSwitchChecked(true);
                    }
                });
            } else {
                if (LocationPermissionHelper.getInstance().hasPermission(context)) {
                    showLockScreen(value);
                } else {
                    LocationPermissionHelper.getInstance().openPermissionSettings(context);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void resolveCountry() {
        // The region lookup is subscribed only if the country lookup yields no non-empty value.
        // Empty strings from failures are filtered out, and "US" is used when nothing remains or
        // on error. context must be an Activity for the casts below.
        gb2.concat(getCountryCode(), getRegionCode())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .b(wn2.b())
                .a(vb2.a())
                .a(new pc2<String>() {
                    @Override
                    public void a(String region) {
                        LocaleWrapper.applyRegion((Activity) getContext(LockScreenPresenter.this), region);
                    }
                }, error -> LocaleWrapper.applyRegion((Activity) context, "US"));
    }
}
