/*
 * Binds the reminder settings fragment to its inflated layout. The constructor looks up each
 * required view in the root and stores typed references in the fragment's fields. It also wires
 * checkbox, switch and click events to the fragment's handler methods. The views that carry
 * listeners are kept in this object as well, so unbind can later detach those listeners and drop
 * every reference, after which the fragment's view fields are null. The constructor needs an
 * inflated layout, and unbind may run only once per instance.
 */
package com.elralio.app.ui.setting.reminder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;
import com.warkiz.widget.IndicatorSeekBar;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class JacketUmbrellaReminderFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; unbind nulls it, which is also how a second unbind
     * call is detected.
     */
    public JacketUmbrellaReminderFragment target;

    /**
     * Views with listeners attached are held here because unbind detaches the listeners after the
     * fragment's own fields are already cleared. The four container views at the end also have no
     * fragment field at all.
     */
    public View cbIconMixView;
    public View cbIconRainView;
    public View cbIconSnowView;
    public View cbJacketView;
    public View cbUmbrellaView;
    public View switchSevereWarningEnableView;
    public View tvJacketView;
    public View tvUmbrellaView;
    public View rllSevereWeatherWarningView;
    public View lnlRainView;
    public View lnlSnowView;
    public View lnlWinteryMixView;

    /**
     * Each required lookup throws an IllegalStateException carrying the description string when
     * the id is absent from source or the view has an unexpected type, so the layout must contain
     * every id used below.
     */
    public JacketUmbrellaReminderFragment_ViewBinding(final JacketUmbrellaReminderFragment fragment, View source) {
        this.target = fragment;

        View view;
        // The same steps repeat for each checkbox: find the view, cast it to AppCompatCheckBox for
        // the fragment field, keep the view, then forward the new checked state. The listener
        // fires on programmatic setChecked calls as well as on taps, so any code that restores a
        // saved state into a checkbox also reaches the handler.
        view = Utils.findRequiredView(source, R.id.cb_icon_mix, "field 'cbIconMix' and method 'onCheckedChangeIconMix'");
        fragment.cbIconMix = Utils.castView(view, R.id.cb_icon_mix, "field 'cbIconMix'", AppCompatCheckBox.class);
        this.cbIconMixView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the new state is passed on; the CompoundButton argument is dropped.
                fragment.onCheckedChangeIconMix(b);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_icon_rain, "field 'cbIconRain' and method 'onCheckedChangeIconRain'");
        fragment.cbIconRain = Utils.castView(view, R.id.cb_icon_rain, "field 'cbIconRain'", AppCompatCheckBox.class);
        this.cbIconRainView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChangeIconRain(b);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_icon_snow, "field 'cbIconSnow' and method 'onCheckedChangeIconSnow'");
        fragment.cbIconSnow = Utils.castView(view, R.id.cb_icon_snow, "field 'cbIconSnow'", AppCompatCheckBox.class);
        this.cbIconSnowView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChangeIconSnow(b);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_jacket, "field 'cbJacket' and method 'onCheckedChangeJacket'");
        fragment.cbJacket = Utils.castView(view, R.id.cb_jacket, "field 'cbJacket'", AppCompatCheckBox.class);
        this.cbJacketView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChangeJacket(b);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_umbrella, "field 'cbUmbrella' and method 'onCheckedChangeUmbrella'");
        fragment.cbUmbrella = Utils.castView(view, R.id.cb_umbrella, "field 'cbUmbrella'", AppCompatCheckBox.class);
        this.cbUmbrellaView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChangeUmbrella(b);
            }
        });

        // These views are only read or written by the fragment and get no listener here, so they
        // need no entry in the held-view fields.
        fragment.isbPrecipitation = Utils.findRequiredViewAsType(source, R.id.isb_precipitation, "field 'isbPrecipitation'", IndicatorSeekBar.class);
        fragment.isbTemperature = Utils.findRequiredViewAsType(source, R.id.isb_temperature, "field 'isbTemperature'", IndicatorSeekBar.class);
        fragment.ivRain = Utils.findRequiredViewAsType(source, R.id.iv_rain, "field 'ivRain'", ImageView.class);
        fragment.ivSnow = Utils.findRequiredViewAsType(source, R.id.iv_snow, "field 'ivSnow'", ImageView.class);
        fragment.ivWinteryMix = Utils.findRequiredViewAsType(source, R.id.iv_wintery_mix, "field 'ivWinteryMix'", ImageView.class);
        fragment.rvLocations = Utils.findRequiredViewAsType(source, R.id.rv_location_select, "field 'rvLocations'", RecyclerView.class);

        // The severe warning switch follows the checkbox steps, forwarding its new state to
        // onCheckedChangeRemind.
        view = Utils.findRequiredView(source, R.id.switch_severe_warning_enable, "field 'switchSevereWarningEnable' and method 'onCheckedChangeRemind'");
        fragment.switchSevereWarningEnable = Utils.castView(view, R.id.switch_severe_warning_enable, "field 'switchSevereWarningEnable'", SwitchCompat.class);
        this.switchSevereWarningEnableView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fragment.onCheckedChangeRemind(b);
            }
        });

        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // Text labels take click events rather than checked changes. DebouncingOnClickListener
        // calls doClick and then ignores further clicks until a message posted to the view
        // re-enables it, so a burst of taps in one frame reaches onClickJacket once.
        view = Utils.findRequiredView(source, R.id.tv_jacket, "field 'tvJacket' and method 'onClickJacket'");
        fragment.tvJacket = Utils.castView(view, R.id.tv_jacket, "field 'tvJacket'", TextView.class);
        this.tvJacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickJacket();
            }
        });

        // Labels written by the fragment, bound without listeners.
        fragment.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        fragment.tvMaxPrecipitation = Utils.findRequiredViewAsType(source, R.id.tv_max_precipitation, "field 'tvMaxPrecipitation'", TextView.class);
        fragment.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature, "field 'tvMaxTemperature'", TextView.class);
        fragment.tvMinPrecipitation = Utils.findRequiredViewAsType(source, R.id.tv_min_precipitation, "field 'tvMinPrecipitation'", TextView.class);
        fragment.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature, "field 'tvMinTemperature'", TextView.class);
        fragment.tvRain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tvRain'", TextView.class);
        fragment.tvRemindJacket = Utils.findRequiredViewAsType(source, R.id.tv_remind_jacket, "field 'tvRemindJacket'", TextView.class);
        fragment.tvRemindUmbrella = Utils.findRequiredViewAsType(source, R.id.tv_remind_umbrella, "field 'tvRemindUmbrella'", TextView.class);
        fragment.tvSnow = Utils.findRequiredViewAsType(source, R.id.tv_snow, "field 'tvSnow'", TextView.class);

        // Same click wiring as tvJacket, routed to onClickUmbrella.
        view = Utils.findRequiredView(source, R.id.tv_umbrella, "field 'tvUmbrella' and method 'onClickUmbrella'");
        fragment.tvUmbrella = Utils.castView(view, R.id.tv_umbrella, "field 'tvUmbrella'", TextView.class);
        this.tvUmbrellaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickUmbrella();
            }
        });

        fragment.tvWinteryMix = Utils.findRequiredViewAsType(source, R.id.tv_wintery_mix, "field 'tvWinteryMix'", TextView.class);

        // The remaining four views are click targets only: the description names just a method and
        // the fragment gets no field, so this object holds the sole reference used to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.rll_severe_weather_warning, "method 'onClickSevereWeatherWarning'");
        this.rllSevereWeatherWarningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickSevereWeatherWarning();
            }
        });

        // The rain, snow and wintery mix rows each route to their own handler without a return
        // value.
        view = Utils.findRequiredView(source, R.id.lnl_rain, "method 'onClickRain'");
        this.lnlRainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickRain();
            }
        });

        view = Utils.findRequiredView(source, R.id.lnl_snow, "method 'onClickSnow'");
        this.lnlSnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickSnow();
            }
        });

        view = Utils.findRequiredView(source, R.id.lnl_wintery_mix, "method 'onClickWinteryMix'");
        this.lnlWinteryMixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickWinteryMix();
            }
        });

    }

    @Override
    public void unbind() {
        // Reading target first means a second call finds null and fails with IllegalStateException
        // instead of clearing again.
        JacketUmbrellaReminderFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target marks this binding as spent before any field is touched.
            this.target = null;
            // Every fragment field the constructor assigned is nulled, so fragment code that runs
            // after unbind sees null views.
            fragment.cbIconMix = null;
            fragment.cbIconRain = null;
            fragment.cbIconSnow = null;
            fragment.cbJacket = null;
            fragment.cbUmbrella = null;
            fragment.isbPrecipitation = null;
            fragment.isbTemperature = null;
            fragment.ivRain = null;
            fragment.ivSnow = null;
            fragment.ivWinteryMix = null;
            fragment.rvLocations = null;
            fragment.switchSevereWarningEnable = null;
            fragment.toolbar = null;
            fragment.tvJacket = null;
            fragment.tvLocation = null;
            fragment.tvMaxPrecipitation = null;
            fragment.tvMaxTemperature = null;
            fragment.tvMinPrecipitation = null;
            fragment.tvMinTemperature = null;
            fragment.tvRain = null;
            fragment.tvRemindJacket = null;
            fragment.tvRemindUmbrella = null;
            fragment.tvSnow = null;
            fragment.tvUmbrella = null;
            fragment.tvWinteryMix = null;
            ((CompoundButton) this.cbIconMixView).setOnCheckedChangeListener(null);
            this.cbIconMixView = null;
            ((CompoundButton) this.cbIconRainView).setOnCheckedChangeListener(null);
            this.cbIconRainView = null;
            ((CompoundButton) this.cbIconSnowView).setOnCheckedChangeListener(null);
            this.cbIconSnowView = null;
            ((CompoundButton) this.cbJacketView).setOnCheckedChangeListener(null);
            this.cbJacketView = null;
            ((CompoundButton) this.cbUmbrellaView).setOnCheckedChangeListener(null);
            this.cbUmbrellaView = null;
            ((CompoundButton) this.switchSevereWarningEnableView).setOnCheckedChangeListener(null);
            this.switchSevereWarningEnableView = null;
            // Listeners are detached through the held views because the fragment fields are
            // already null; this releases the anonymous listeners, which each capture the
            // fragment.
            this.tvJacketView.setOnClickListener(null);
            this.tvJacketView = null;
            this.tvUmbrellaView.setOnClickListener(null);
            this.tvUmbrellaView = null;
            this.rllSevereWeatherWarningView.setOnClickListener(null);
            this.rllSevereWeatherWarningView = null;
            this.lnlRainView.setOnClickListener(null);
            this.lnlRainView = null;
            this.lnlSnowView.setOnClickListener(null);
            this.lnlSnowView = null;
            // Last held view; after this, the binding keeps no reference to the fragment or to any
            // view of its layout.
            this.lnlWinteryMixView.setOnClickListener(null);
            this.lnlWinteryMixView = null;
        }
    }
}
