/*
 * Fills the twelve view fields of the day-row holder from its row view, and unbind() clears them
 * again. Every lookup is optional, so a layout without one of these ids leaves that field null,
 * and bind() will use it anyway. No click handlers are attached here; the holder gets its clicks
 * through its base class.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class WeatherDayInfoAdapter$ItemWeatherDayInfoHolder_ViewBinding implements Unbinder {
    public WeatherDayInfoAdapter.ItemWeatherDayInfoHolder target;

    /**
     * Here source is the nested holder and target is the inflated row view that it searches.
     */
    public WeatherDayInfoAdapter$ItemWeatherDayInfoHolder_ViewBinding(WeatherDayInfoAdapter.ItemWeatherDayInfoHolder source, View target) {
        this.target = source;

        // The image and layout fields fetched here are the ones bind() writes without null checks.
        // A missing id shows up there as a NullPointerException.
        source.ivBgImage = Utils.findOptionalViewAsType(target, R.id.iv_bg_image, "field 'ivBgImage'", ImageView.class);
        source.ivChanceOfRain = Utils.findOptionalViewAsType(target, R.id.iv_chance_of_rain, "field 'ivChanceOfRain'", ImageView.class);
        source.ivMore = Utils.findOptionalViewAsType(target, R.id.iv_more, "field 'ivMore'", ImageView.class);
        source.ivWeatherIcon = Utils.findOptionalViewAsType(target, R.id.imv_weather_status_for_hour, "field 'ivWeatherIcon'", ImageView.class);
        source.rllBgColor = Utils.findOptionalViewAsType(target, R.id.rll_bg_color, "field 'rllBgColor'", RelativeLayout.class);
        source.tvChanceOfRain = Utils.findOptionalViewAsType(target, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
        source.tvMaxTemperature = Utils.findOptionalViewAsType(target, R.id.tv_max_temperature, "field 'tvMaxTemperature'", TextView.class);
        source.tvMinTemperature = Utils.findOptionalViewAsType(target, R.id.tv_min_temperature, "field 'tvMinTemperature'", TextView.class);
        // tv_weather_summary and tv_unit_temperature_* ids fill the summary text and the two unit
        // labels that bind() fills from AppUtils.
        source.tvSummary = Utils.findOptionalViewAsType(target, R.id.tv_weather_summary, "field 'tvSummary'", TextView.class);
        source.tvTime = Utils.findOptionalViewAsType(target, R.id.tv_time, "field 'tvTime'", TextView.class);
        source.tvUnitMax = Utils.findOptionalViewAsType(target, R.id.tv_unit_temperature_max, "field 'tvUnitMax'", TextView.class);
        source.tvUnitMin = Utils.findOptionalViewAsType(target, R.id.tv_unit_temperature_min, "field 'tvUnitMin'", TextView.class);
    }

    @Override
    public void unbind() {
        WeatherDayInfoAdapter.ItemWeatherDayInfoHolder target = this.target;
        // Reading into a local and then nulling this.target makes the second call reach the throw.
        if (target != null) {
            this.target = null;
            target.ivBgImage = null;
            target.ivChanceOfRain = null;
            target.ivMore = null;
            target.ivWeatherIcon = null;
            target.rllBgColor = null;
            target.tvChanceOfRain = null;
            target.tvMaxTemperature = null;
            target.tvMinTemperature = null;
            target.tvSummary = null;
            target.tvTime = null;
            target.tvUnitMax = null;
            target.tvUnitMin = null;
            return;
        }
        // Thrown when unbind() is called after the bindings have already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
