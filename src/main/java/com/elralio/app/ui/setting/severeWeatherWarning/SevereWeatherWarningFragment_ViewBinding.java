/*
 * Binds the severe weather warning fragment to its layout. It fills the fragment's RecyclerView,
 * switch, toolbar and location label fields. Switch changes go to onCheckedChanged and row clicks
 * to onViewClicked. The two views that carry listeners are kept here so unbind can detach them.
 */
package com.elralio.app.ui.setting.severeWeatherWarning;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SevereWeatherWarningFragment_ViewBinding implements Unbinder {
    public SevereWeatherWarningFragment target;

    /**
     * The row view has no fragment field, and unbind clears the switch field before detaching its
     * listener, so both views are held here.
     */
    public View switchView;
    public View rllSevereWeatherWarningView;

    public SevereWeatherWarningFragment_ViewBinding(final SevereWeatherWarningFragment fragment, View source) {
        this.target = fragment;

        fragment.rvLocations = Utils.findRequiredViewAsType(source, R.id.rv_location_select, "field 'rvLocations'", RecyclerView.class);

        // Throws IllegalStateException with this description if the id is missing or the view is
        // not a SwitchCompat.
        View view = Utils.findRequiredView(source, R.id.switch_severe_warning_enable, "field 'swSevereWeatherWarningEnable' and method 'onCheckedChanged'");
        fragment.swSevereWeatherWarningEnable = Utils.castView(view, R.id.switch_severe_warning_enable, "field 'swSevereWeatherWarningEnable'", SwitchCompat.class);
        this.switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChanged(b);
            }
        });

        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);

        // Clicking the whole row toggles the switch through onViewClicked; the debouncing listener
        // drops repeated clicks within the same frame.
        view = Utils.findRequiredView(source, R.id.rll_severe_weather_warning, "method 'onViewClicked'");
        this.rllSevereWeatherWarningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        // A second call finds target null and throws.
        SevereWeatherWarningFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Fragment fields are nulled first; the held views then let the listeners, which
            // capture the fragment, be removed.
            fragment.rvLocations = null;
            fragment.swSevereWeatherWarningEnable = null;
            fragment.toolbar = null;
            fragment.tvLocation = null;
            ((CompoundButton) this.switchView).setOnCheckedChangeListener(null);
            this.switchView = null;
            this.rllSevereWeatherWarningView.setOnClickListener(null);
            this.rllSevereWeatherWarningView = null;
        }
    }
}
