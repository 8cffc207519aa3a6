/*
 * Hosts the weather home screen. On creation it enters splash mode, shows the loading icon, puts
 * HomeFragment into R.id.content_main and calls AdManager.show with 0. Only that ad flow's
 * onFinished hides the overlays, leaves splash mode and builds the MainPresenter. Until then,
 * every presenter-guarded method here does nothing. The presenter drives the screen through the
 * MainView methods, which pass refreshes to whichever fragment fills the container. At the root,
 * leaving takes two back presses within two seconds, and the second runs AdManager.show with 1
 * before finishing.
 */
package com.elralio.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.elralio.app.services.LocationService;
import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.app.ui.weatherinfo.dailydetail.DailyDetailFragment;
import com.elralio.app.ui.weatherinfo.home.HomeFragment;
import com.elralio.app.ui.weatherinfo.homedetail.HomeDetailFragment;
import com.elralio.app.ui.widget_guide.AppWidgetSettingActivity;
import com.elralio.weatherpro.R;
import com.wang.avi.AVLoadingIndicatorView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.CommonUtils;
import unnamed.FragmentUtils;
import unnamed.Logger2;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.NewsPreferences;
import unnamed.PreferenceStore;
import unnamed.ToastHelper;
import unnamed.WindowUtils;

public class MainActivity extends AppBaseActivity implements MainView {
    /**
     * Null until the ad callback in initViews reaches initPresenter; the other methods here check
     * for null before using it.
     */
    public MainPresenter presenter;
    public HomeFragment homeFragment;
    /**
     * The time of the last back press that showed the hint; 0 until then, so the first press hints.
     */
    public long lastBackPressTime;
    public static boolean sDialogShown;
    public FrameLayout mProgressLoading;
    public FrameLayout frSplash;
    public AVLoadingIndicatorView loadingIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Splash mode stays on until the ad callback in initViews hides frSplash and calls
        // exitSplashMode.
        WindowUtils.enterSplashMode(this);
        // A missing or empty news flag is handed to NewsPreferences.updateShowFlag to be written.
        if (PreferenceStore.getInstance().getString("com.elralio.weatherproFLAG_SHOW_WEATHER_NEWS", "").isEmpty()) {
            NewsPreferences.updateShowFlag(this);
        }
    }

    /**
     * Called from initViews on every creation, so a launch intent carrying this extra opens widget
     * settings on top of the home screen.
     */
    public final void openWidgetSettingsIfRequested() {
        if (getIntent().hasExtra("OPEN_WIDGET_SETTINGS")) {
            Logger2.log(new Object[]{"hasExtra OPEN_WIDGET_SETTINGS"});
            startActivity(new Intent(this, AppWidgetSettingActivity.class));
        }

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadingIcon.show();
        // The home fragment is placed before any ad or presenter work, so the screen content
        // exists while the ad flow runs.
        homeFragment = HomeFragment.newInstance(getIntent());

        FragmentUtils.replaceFragment(homeFragment, false, getSupportFragmentManager(), R.id.content_main);
        openWidgetSettingsIfRequested();
        // onFinished is the only place that creates the presenter and leaves splash mode;
        // onLoadingStart and onLoadingEnd just toggle the activity's loading UI.
        AdManager.show(this, 0, new AdCallback() {
            @Override
            public void onFinished(int action) {
                // The callback may arrive some time after initViews returns, so each bound view is
                // checked for null before use.
                if (mProgressLoading != null) {
                    mProgressLoading.setVisibility(View.GONE);
                }
                // The presenter is created before the splash is removed, so weather services start
                // while the splash is still up.
                startPresenter(MainActivity.this);
                if (frSplash != null) {
                    WindowUtils.exitSplashMode(MainActivity.this);
                    frSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingStart() {
                MainActivity.this.showLoading();
            }

            @Override
            public void onLoadingEnd() {
                MainActivity.this.hideLoading();
            }
        });
    }

    /**
     * Static helper the anonymous callback uses to reach initPresenter on this activity instance.
     */
    public static void startPresenter(MainActivity activity) {
        activity.initPresenter();
    }

    /**
     * Reached only from the ad callback in initViews, through startPresenter.
     */
    public final void initPresenter() {
        // attachView comes before initWeatherServices so the presenter already holds this view
        // when the services start.
        presenter = new MainPresenter(this, getIntent());
        presenter.attachView(this);
        presenter.initWeatherServices();
    }

    public void showNetworkDialog() {
        if (presenter != null) {
            presenter.showNetworkDialog();
        }
    }

    public void fakeClickProgress() {

    }

    @Override
    public void setLoading(boolean loading) {
        // Unlike the ad callback, this does not null-check, so calls must come while the bindings
        // are set.
        mProgressLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationFetched() {
        // Only a HomeFragment currently in the container is refreshed; any other fragment ignores
        // the fetched location.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshAddresses(true);
        }
    }

    @Override
    public void refreshView() {
        // Dispatches by type: home detail refreshes its presenter and daily detail reloads its
        // weather. Anything else, including HomeFragment or an empty container, is left alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (fragment != null) {
            if (fragment instanceof HomeDetailFragment) {
                ((HomeDetailFragment) fragment).refreshPresenter();
            } else if (fragment instanceof DailyDetailFragment) {
                ((DailyDetailFragment) fragment).refreshWeather();
            }
        }
    }

    @Override
    public void showNetworkSettings() {
        // Request code 115 leads to onResumeLocation in onActivityResult when the user returns
        // from Wi-Fi settings.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 115);
    }

    @Override
    public void showLocationSettings() {
        // Request code 116 leads to startLocationLookup on return, whatever the result code.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 116);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the presenter exists are dropped.
        if (presenter != null) {
            switch (requestCode) {
                case 110: {
                    // Only a successful result carrying the address-change extra triggers a
                    // location recheck; any other result for 110 is ignored.
                    if (resultCode == RESULT_OK) {
                        if (data.hasExtra("KEY_ADDRESS_LIST_BE_CHANGED")) {
                            presenter.recheckLocation();
                        }
                    }
                }
                break;

                case 115:
                    presenter.onResumeLocation();
                    break;
                case 116: {
                    presenter.startLocationLookup();
                }
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first; the exit logic applies only at the root.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // If CommonUtils consumes the press, nothing else happens, not even the timestamp
            // update.
            if (CommonUtils.interceptBackPress(this, false)) {
                return;
            }

            // Example: a press at 10,000 ms shows the hint and records 10,000. A press at 11,500
            // passes because 12,000 > 11,500, so ad 1 runs and then the activity finishes. A press
            // at 12,500 instead would only show the hint again.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // The ad is shown on whatever activity is on top, and finish waits for its
                // onFinished.
                AdManager.show(ActivityUtils.getTopActivity(), 1, new AdCallback() {
                    @Override
                    public void onFinished(int action) {
                        finish();
                    }

                    @Override
                    public void onLoadingStart() {
                        showLoading();
                    }

                    @Override
                    public void onLoadingEnd() {
                        MainActivity.this.hideLoading();
                    }
                });

            } else {
                ToastHelper.show(R.string.txt_press_the_back_key_again);
            }
            // Updated on both branches, so each press restarts the two-second window.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter no longer holds a destroyed view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Only request code 1004 is handled. The grant array goes to the presenter, then
            // LocationService is started whatever was granted; an exception from either step is
            // logged and swallowed.
            if (requestCode == 1004) {
                try {
                    presenter.onPermissionsResult(grantResults);
                    startService(new Intent(this, LocationService.class));
                } catch (Exception e) {
                    Logger2.log(new Object[]{e});
                }
            }

        }
    }
}
