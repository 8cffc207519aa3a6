/*
 * Shows the app settings and acts as the view of a LockScreenPresenter. initViews creates and
 * attaches the presenter and asks it to load settings, and the presenter pushes values back
 * through bindSettings, the switch setters and showAppVersion. Switch rows flip their switch
 * locally and pass the new state to the presenter, which can set the switch again through those
 * view methods. Other rows open a child dialog, put another fragment into the main content, or
 * start an outside activity. The presenter is detached again in onDestroyView.
 */
package com.elralio.app.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elralio.app.ui.notification.SettingDailyNotificationFragment;
import com.elralio.app.ui.setting.reminder.JacketUmbrellaReminderFragment;
import com.elralio.app.ui.setting.severeWeatherWarning.SevereWeatherWarningFragment;
import com.elralio.app.ui.setting.unitsetting.UnitSettingsDialogFragment;
import com.elralio.app.ui.widget_guide.AppWidgetsGuideActivity;
import com.elralio.weatherpro.R;
import com.google.android.utils.base.BaseFragment;

import unnamed.FragmentUtils;
import unnamed.LocationPermissionHelper;
import unnamed.LockScreenPresenter;
import unnamed.LockScreenView;
import unnamed.NewsPreferences;
import unnamed.WeatherSettings;

/**
 * The settings screen. Its switches follow the stored settings; a tap on a row flips the switch and
 * hands the new state to the presenter, the other rows open their screens or send their intents.
 */
public class SettingFragment extends BaseFragment implements LockScreenView {
    public View btnRateUs;
    public View btnPromotionApp;
    public View btnGetPro;
    public SwitchCompat switchButtonEnableDailyWeatherNews;
    public SwitchCompat switchButtonEnableLocation;
    public SwitchCompat switchButtonEnableLockScreen;
    public SwitchCompat switchButtonEnableNotification;
    public Toolbar toolbar;
    public TextView tvVersion;

    public LockScreenPresenter presenter;

    public static SettingFragment newInstance(boolean openAppSettings) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        // Arguments go in a Bundle so they survive the system recreating the fragment.
        args.putBoolean("OPEN_APP_SETTINGS", openAppSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The hosting activity comes from activityRef and must still be present when views are set
        // up.
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> activityRef.get().onBackPressed());
        presenter = new LockScreenPresenter(activityRef.get());
        presenter.attachView(this);
        // Attaching comes before loadSettings so the presenter already has a view to report to.
        presenter.loadSettings();
    }

    @Override
    public void onDestroyView() {
        // Detached before super releases the views, matching attachView in initViews.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Back from the overlay permission screen: the lock-screen switch asked for it while its setting
     * is off, the daily news while its preference is on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LocationPermissionHelper.REQUEST_OVERLAY_PERMISSION) {
            return;
        }
        // A switch that is on while the stored setting is still off marks a lock-screen change
        // waiting on the permission, so the presenter checks the state again.
        if (switchButtonEnableLockScreen.isChecked() && !presenter.getSettings().isLockScreenEnabled()) {
            presenter.checkLockScreenState();
        }
        // Daily news is read from NewsPreferences rather than from the presenter's settings, as in
        // bindSettings.
        if (NewsPreferences.isEnabled(getContext())) {
            presenter.restoreDailyNews();
        }
    }

    @Override
    public void showAppVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void bindSettings(WeatherSettings settings) {
        switchButtonEnableLocation.setChecked(settings.isSettingCurrentLocation());
        switchButtonEnableLockScreen.setChecked(settings.isLockScreenEnabled());
        switchButtonEnableNotification.setChecked(settings.isOnGoingNotification());
        // This switch follows NewsPreferences, not the WeatherSettings passed in.
        switchButtonEnableDailyWeatherNews.setChecked(NewsPreferences.isEnabled(getContext()));
    }

    @Override
    public void setCurrentLocationSwitch(boolean checked) {
        switchButtonEnableLocation.setChecked(checked);
    }

    @Override
    public void setLockScreenSwitch(boolean checked) {
        switchButtonEnableLockScreen.setChecked(checked);
    }

    @Override
    public void updateDailyNewsSwitch(boolean checked, boolean enabled) {
        switchButtonEnableDailyWeatherNews.setChecked(checked);
        // Checked and enabled are set independently, so the presenter can show a state while
        // disabling the switch.
        switchButtonEnableDailyWeatherNews.setEnabled(enabled);
    }

    /**
     * Flips the switch and returns its new state.
     */
    public boolean toggle(SwitchCompat switchCompat) {
        // Example: an unchecked switch becomes checked and true is returned, which the click
        // handlers pass straight to the presenter.
        switchCompat.setChecked(!switchCompat.isChecked());
        return switchCompat.isChecked();
    }

    public void onClickSettingCurrentLocation() {
        presenter.onCurrentLocationToggled(toggle(switchButtonEnableLocation));
    }

    public void onClickSettingLockScreen() {
        presenter.onLockScreenToggled(toggle(switchButtonEnableLockScreen));
    }

    public void onClickSettingOngoingNotification() {
        presenter.applyOngoingNotification(toggle(switchButtonEnableNotification));
    }

    public void onClickChangeWeatherNews() {
        presenter.onDailyNewsToggled(toggle(switchButtonEnableDailyWeatherNews));
    }

    public void onChangeTypeUnLockScreen() {
        presenter.showSelectionDialog();
    }

    public void onClickChangeLanguage() {
        presenter.resolveCountry();
    }

    public void onClickUnitSetting() {
        UnitSettingsDialogFragment.newInstance().show(getChildFragmentManager(), "units");
    }

    public void onSetupDailyNotification() {
        open(SettingDailyNotificationFragment.newInstance());
    }

    public void onClickSevereWeatherWarning() {
        open(SevereWeatherWarningFragment.newInstance());
    }

    public void onClickJacketUmbrellaReminder() {
        open(JacketUmbrellaReminderFragment.newInstance());
    }

    public void open(Fragment fragment) {
        // Every sub-screen opened from here goes into the same container, R.id.content_main,
        // through this fragment's fragment manager.
        FragmentUtils.replaceFragment(fragment, true, getFragmentManager(), R.id.content_main);
    }

    public void onClickChangeWeatherWidgets() {
        startActivity(new Intent(getContext(), AppWidgetsGuideActivity.class));
    }

    public void onRateUs() {
        // Opens the store page of this app's own package through the market scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
    }

    public void onMoreApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url))));
    }

    public void onFeedBack() {
        // The mail subject is the app name followed by the version text on screen, so it carries
        // whatever showAppVersion last set.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + tvVersion.getText()));
    }

    public void onShareApp() {
        // Shares the store page of this package as plain text through a system chooser.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.share_app)));
    }

    /**
     * The promotion is an ad: its stand-in shows nothing.
     */
    public void onShowGiftAds() {
    }

    /**
     * Buying pro is billing: its stand-in sells nothing, and pro stays unpaid.
     */
    public void onClickgetPro() {
    }
}
