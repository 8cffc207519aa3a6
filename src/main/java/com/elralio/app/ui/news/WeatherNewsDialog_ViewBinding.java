package com.elralio.app.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import unnamed.BindingClickListener;
import unnamed.ButterKnifeUtils;

/**
 * Binds every view in the dialog. The background image, the settings link and the two buttons are
 * the only click targets.
 */
public class WeatherNewsDialog_ViewBinding implements Unbinder {
  public WeatherNewsDialog target;

  /**
   * Views with click listeners are kept so unbind() can detach them.
   */
  public View backgroundView;

  public View appSettingsLinkView;

  public View gotItView;

  public View moreDetailsView;

  public WeatherNewsDialog_ViewBinding(final WeatherNewsDialog target, View source) {
    this.target = target;

    View view;
    target.containerWeatherNews = ButterKnifeUtils.findRequiredViewAsType(source, R.id.container_weather_news, "field 'containerWeatherNews'", CardView.class);
    // Background taps go to onClickContainer, which opens the app only from the second tap on.
    view = ButterKnifeUtils.findRequiredView(source, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews' and method 'onClickContainer'");
    target.ivBackgroundWeatherNews = ButterKnifeUtils.castView(view, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews'", ImageView.class);
    backgroundView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    // ivSummary is bound to the ivPrecipType view, so the weather image set in updateContent
    // appears there.
    target.ivSummary = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivSummary'", ImageView.class);
    target.llContentNews = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ll_content_news, "field 'llContentNews'", LinearLayout.class);
    target.llTurnOffFeature = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ll_turn_off_feature, "field 'llTurnOffFeature'", LinearLayout.class);
    target.tvAddressName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAdsError = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_ads_error, "field 'tvAdsError'", TextView.class);
    target.tvDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvHour = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvHourType = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
    // The settings link stops the lock screen service and may open the app.
    view = ButterKnifeUtils.findRequiredView(source, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings' and method 'onOpenAppSettings'");
    target.tvLinkToAppSettings = ButterKnifeUtils.castView(view, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings'", TextView.class);
    appSettingsLinkView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAppSettings();
      }
    });
    target.tvMaxTemperature = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    target.tvMinTemperature = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    target.tvRainProbability = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tvRainProbability'", TextView.class);
    target.tvSummary = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvTempMax = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
    target.tvTempMaxUnit = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_temp_max_unit, "field 'tvTempMaxUnit'", TextView.class);
    target.tvTempMin = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    target.tvTempMinUnit = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_temp_min_unit, "field 'tvTempMinUnit'", TextView.class);
    target.tvWind = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
    // These button ids bind only methods; no field holds the views.
    view = ButterKnifeUtils.findRequiredView(source, R.id.btn_got_it, "method 'onGotIt'");
    gotItView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotIt();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.btn_more_details, "method 'onMoreDetails'");
    moreDetailsView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDetails();
      }
    });
  }

  @Override
  public void unbind() {
    WeatherNewsDialog target = this.target;
    // Unbinding twice throws, so WeatherNewsDialog.unbind should run at most once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every view field is null, and updateContent needs a fresh bind before it can
    // run.
    target.containerWeatherNews = null;
    target.ivBackgroundWeatherNews = null;
    target.ivSummary = null;
    target.llContentNews = null;
    target.llTurnOffFeature = null;
    target.tvAddressName = null;
    target.tvAdsError = null;
    target.tvDate = null;
    target.tvHour = null;
    target.tvHourType = null;
    target.tvLinkToAppSettings = null;
    target.tvMaxTemperature = null;
    target.tvMinTemperature = null;
    target.tvRainProbability = null;
    target.tvSummary = null;
    target.tvTempMax = null;
    target.tvTempMaxUnit = null;
    target.tvTempMin = null;
    target.tvTempMinUnit = null;
    target.tvWind = null;

    // Removing the listeners means these views no longer refer to the dialog object.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    appSettingsLinkView.setOnClickListener(null);
    appSettingsLinkView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
    moreDetailsView.setOnClickListener(null);
    moreDetailsView = null;
  }
}
