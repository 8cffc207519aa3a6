/*
 * Binds the views of an address list row to the public fields of AddressItem.ViewHolder and clears
 * them again. The constructor looks up each view by id in the given source view and assigns it to
 * the holder. unbind nulls the same fields so the holder stops referencing the views. A binding
 * can be unbound only once.
 */
package com.elralio.app.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elralio.app.ui.customviews.RoundCornersImageView;
import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class AddressItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it is set to null on the first unbind.
   */
  public AddressItem.ViewHolder target;

  public AddressItem$ViewHolder_ViewBinding(AddressItem.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field description is used only in that error message.
    target.imvWeatherStatus = Utils.findRequiredViewAsType(source, R.id.imv_place_weather_status, "field 'imvWeatherStatus'", ImageView.class);
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'ivBackgroundImage'", RoundCornersImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_place_hour, "field 'tvHour'", TextView.class);
    target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tv_place_hour_type, "field 'tvHourType'", TextView.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_place_max_temperature, "field 'tvMaxTemperature'", TextView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_place_min_temperature, "field 'tvMinTemperature'", TextView.class);
    target.tvPlaceDate = Utils.findRequiredViewAsType(source, R.id.tv_place_date, "field 'tvPlaceDate'", TextView.class);
    target.tvPlaceWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_place_wind_direction, "field 'tvPlaceWindDirection'", TextView.class);
    target.tvPlaceWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_place_wind_speed, "field 'tvPlaceWindSpeed'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_place_temperature, "field 'tvTemperature'", TextView.class);
    target.tvUnitTemperature = Utils.findRequiredViewAsType(source, R.id.tv_unit_temperature, "field 'tvUnitTemperature'", TextView.class);
    target.tvWeatherSummary = Utils.findRequiredViewAsType(source, R.id.tv_weather_summary, "field 'tvWeatherSummary'", TextView.class);
    // A plain findViewById, unlike the lookups above, so this view is optional and the field stays
    // null when the layout has no iv_background_color.
    target.viewBackgroundColor = source.findViewById(R.id.iv_background_color);
  }

  @Override
  public void unbind() {
    AddressItem.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as spent for the check above.
    this.target = null;

    target.imvWeatherStatus = null;
    target.ivBackgroundImage = null;
    target.progressBar = null;
    target.tvAddress = null;
    target.tvHour = null;
    target.tvHourType = null;
    target.tvMaxTemperature = null;
    target.tvMinTemperature = null;
    target.tvPlaceDate = null;
    target.tvPlaceWindDirection = null;
    target.tvPlaceWindSpeed = null;
    target.tvTemperature = null;
    target.tvUnitTemperature = null;
    target.tvWeatherSummary = null;
    target.viewBackgroundColor = null;
  }
}
