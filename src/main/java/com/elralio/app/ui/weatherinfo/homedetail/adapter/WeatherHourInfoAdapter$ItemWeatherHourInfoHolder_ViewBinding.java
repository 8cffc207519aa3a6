/*
 * Wires one hourly row holder to its item view using ButterKnife helpers. The constructor looks up
 * each view by id and stores it in the holder, and unbind later sets those fields back to null.
 * Most lookups are optional and leave a field null when the id is missing from the layout. The
 * details container is required, and it is the only view given a click listener; that view is kept
 * here so unbind can detach the listener.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WeatherHourInfoAdapter$ItemWeatherHourInfoHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding was already released.
     */
    public WeatherHourInfoAdapter.ItemWeatherHourInfoHolder target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    public View detailsView;

    public WeatherHourInfoAdapter$ItemWeatherHourInfoHolder_ViewBinding(WeatherHourInfoAdapter.ItemWeatherHourInfoHolder target, View source) {
        this.target = target;
        target.ivBgImage = Utils.findOptionalViewAsType(source, R.id.iv_bg_image, "field 'ivBgImage'", ImageView.class);
        target.ivChanceOfRain = Utils.findOptionalViewAsType(source, R.id.iv_chance_of_rain, "field 'ivChanceOfRain'", ImageView.class);
        target.ivMore = Utils.findOptionalViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivWeatherIcon = Utils.findOptionalViewAsType(source, R.id.imv_weather_status_for_hour, "field 'ivWeatherIcon'", ImageView.class);
        // This lookup is required and fails at once if lnl_details is missing, unlike the optional
        // lookups that return null.
        View view = Utils.findRequiredView(source, R.id.lnl_details, "field 'lnlDetails' and method 'onClickDetails'");
        // Searching the found view for its own id returns that same view, so this step only checks
        // its type and casts it to LinearLayout.
        target.lnlDetails = Utils.findRequiredViewAsType(view, R.id.lnl_details, "field 'lnlDetails'", LinearLayout.class);
        this.detailsView = view;
        // A debounced listener collapses rapid repeated taps, so onClickDetails is not fired
        // several times in a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickDetails();
            }
        });
        target.rllWeatherInfo = Utils.findOptionalViewAsType(source, R.id.rll_weather_info, "field 'rllWeatherInfo'", RelativeLayout.class);
        target.rvHourInfo = Utils.findOptionalViewAsType(source, R.id.rv_hour_info, "field 'rvHourInfo'", RecyclerView.class);
        target.tvChanceOfRain = Utils.findOptionalViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
        target.tvMaxTemperature = Utils.findOptionalViewAsType(source, R.id.tv_temperature, "field 'tvMaxTemperature'", TextView.class);
        target.tvSummary = Utils.findOptionalViewAsType(source, R.id.tv_weather_summary, "field 'tvSummary'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvUnitTemperature = Utils.findOptionalViewAsType(source, R.id.tv_unit_temperature, "field 'tvUnitTemperature'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbind may run only once per binding; a second call throws instead of doing nothing.
        WeatherHourInfoAdapter.ItemWeatherHourInfoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBgImage = null;
        target.ivChanceOfRain = null;
        target.ivMore = null;
        target.ivWeatherIcon = null;
        target.lnlDetails = null;
        target.rllWeatherInfo = null;
        target.rvHourInfo = null;
        target.tvChanceOfRain = null;
        target.tvMaxTemperature = null;
        target.tvSummary = null;
        target.tvTime = null;
        target.tvUnitTemperature = null;
        // Removing the listener drops the anonymous class's reference to the holder, so the
        // released holder is no longer reachable from the view.
        this.detailsView.setOnClickListener(null);
        this.detailsView = null;
    }
}
