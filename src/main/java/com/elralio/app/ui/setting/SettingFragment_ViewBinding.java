/*
 * Wires the settings fragment to its layout with ButterKnife: the constructor looks up each
 * required view in the given root, stores the typed ones in the fragment's fields and attaches
 * click listeners that call the matching fragment handlers. Every clicked view is also kept in a
 * field here, because unbind later needs it to remove that listener. The constructor must run
 * after the layout is inflated, and unbind may be called only once. Unbind clears the fragment's
 * view fields and the listeners, so the released views no longer point back to the fragment.
 */
package com.elralio.app.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it first, so a non-null value means the bindings are still
   * live.
   */
  public SettingFragment target;

  /**
   * Clicked views are held apart from the fragment's fields so unbind can clear their listeners,
   * which matters for the rows bound only to a method and never exposed on the fragment.
   */
  public View viewRateUs;

  public View viewPromotionApp;

  public View viewGetPro;

  public View viewSettingCurrentLocation;

  public View viewSettingLockScreen;

  public View viewSettingOngoingNotification;

  public View viewLockScreenType;

  public View viewDailyNotification;

  public View viewFeedback;

  public View viewMoreApp;

  public View viewShareApp;

  public View viewUnitSetting;

  public View viewLanguage;

  public View viewWeatherWidgets;

  public View viewDailyWeatherNews;

  public View viewWeatherWarning;

  public View viewReminder;

  /**
   * Look-ups run in a fixed order against the given root; if an id is missing, that look-up throws
   * and the fields assigned before it stay set, leaving the fragment partly bound.
   */
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Reused for each clicked view in turn, so each view is copied into its own field before the
    // next look-up replaces it.
    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and handler,
    // so the error message points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.btn_rate_us, "field 'btnRateUs' and method 'onRateUs'");
    target.btnRateUs = view;
    viewRateUs = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a fast double tap runs onRateUs once; its flag is
    // shared, so this holds across every debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the listener, so clicks keep
        // reaching the fragment until unbind removes the listener.
        target.onRateUs();
      }
    });
    // The AsType variant also casts to the given class and throws if the view found is of another
    // type, so these fields never hold the wrong widget.
    target.switchButtonEnableDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.switch_daily_weather_news, "field 'switchButtonEnableDailyWeatherNews'", SwitchCompat.class);
    target.switchButtonEnableLocation = Utils.findRequiredViewAsType(source, R.id.switch_enable_location, "field 'switchButtonEnableLocation'", SwitchCompat.class);
    target.switchButtonEnableLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_enable_lock_screen, "field 'switchButtonEnableLockScreen'", SwitchCompat.class);
    target.switchButtonEnableNotification = Utils.findRequiredViewAsType(source, R.id.switch_enable_going_notification, "field 'switchButtonEnableNotification'", SwitchCompat.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'toolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_promotion_app, "field 'btnPromotionApp' and method 'onShowGiftAds'");
    target.btnPromotionApp = view;
    viewPromotionApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowGiftAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getpro, "field 'btnGetPro' and method 'onClickgetPro'");
    target.btnGetPro = view;
    viewGetPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickgetPro();
      }
    });
    // This row is bound only for its click, so the fragment gets no field for it and
    // viewSettingCurrentLocation is the only reference kept.
    view = Utils.findRequiredView(source, R.id.fl_setting_current_location, "method 'onClickSettingCurrentLocation'");
    viewSettingCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_setting_lock_screen, "method 'onClickSettingLockScreen'");
    viewSettingLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_setting_ongoing_notification, "method 'onClickSettingOngoingNotification'");
    viewSettingOngoingNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingOngoingNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_lock_screen_type, "method 'onChangeTypeUnLockScreen'");
    viewLockScreenType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTypeUnLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daily_notification, "method 'onSetupDailyNotification'");
    viewDailyNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetupDailyNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onFeedBack'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_app, "method 'onMoreApp'");
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onShareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_unit_setting, "method 'onClickUnitSetting'");
    viewUnitSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnitSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_language, "method 'onClickChangeLanguage'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_weather_widgets, "method 'onClickChangeWeatherWidgets'");
    viewWeatherWidgets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeWeatherWidgets();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_daily_weather_news, "method 'onClickChangeWeatherNews'");
    viewDailyWeatherNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeWeatherNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_weather_warning, "method 'onClickSevereWeatherWarning'");
    viewWeatherWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSevereWeatherWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_reminder, "method 'onClickJacketUmbrellaReminder'");
    viewReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJacketUmbrellaReminder();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    SettingFragment target = this.target;
    // A second call finds target null and fails at once instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields the constructor filled are cleared; the method-only rows never had
    // fragment fields.
    target.btnRateUs = null;
    target.switchButtonEnableDailyWeatherNews = null;
    target.switchButtonEnableLocation = null;
    target.switchButtonEnableLockScreen = null;
    target.switchButtonEnableNotification = null;
    target.toolbar = null;
    target.tvVersion = null;
    target.btnPromotionApp = null;
    target.btnGetPro = null;

    // Removing each listener drops the anonymous class that holds the fragment, so a view that
    // outlives this binding does not keep the fragment reachable.
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewPromotionApp.setOnClickListener(null);
    viewPromotionApp = null;
    viewGetPro.setOnClickListener(null);
    viewGetPro = null;
    viewSettingCurrentLocation.setOnClickListener(null);
    viewSettingCurrentLocation = null;
    viewSettingLockScreen.setOnClickListener(null);
    viewSettingLockScreen = null;
    viewSettingOngoingNotification.setOnClickListener(null);
    viewSettingOngoingNotification = null;
    viewLockScreenType.setOnClickListener(null);
    viewLockScreenType = null;
    viewDailyNotification.setOnClickListener(null);
    viewDailyNotification = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewUnitSetting.setOnClickListener(null);
    viewUnitSetting = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewWeatherWidgets.setOnClickListener(null);
    viewWeatherWidgets = null;
    viewDailyWeatherNews.setOnClickListener(null);
    viewDailyWeatherNews = null;
    viewWeatherWarning.setOnClickListener(null);
    viewWeatherWarning = null;
    viewReminder.setOnClickListener(null);
    viewReminder = null;
  }
}
