/*
 * Fills the weather detail holder's five view fields from its row view and clears them on
 * unbind(). Every lookup is optional, so any missing id leaves its field null.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class ItemWeatherDetailHolder_ViewBinding implements Unbinder {
    public ItemWeatherDetailHolder target;

    /**
     * Here the parameter source is the holder and target is the row view it is bound from.
     */
    public ItemWeatherDetailHolder_ViewBinding(ItemWeatherDetailHolder source, View target) {
        this.target = source;

        // An optional lookup yields null for a missing id. bind() then fails on the first use of
        // that field, not here.
        source.imvWeatherIcon = Utils.findOptionalViewAsType(target, R.id.imv_weather_icon, "field 'imvWeatherIcon'", ImageView.class);
        source.lnlTemperature = Utils.findOptionalViewAsType(target, R.id.lnl_temperature, "field 'lnlTemperature'", LinearLayout.class);
        source.tvType = Utils.findOptionalViewAsType(target, R.id.tv_weather_type, "field 'tvType'", TextView.class);
        source.tvUnitTemperature = Utils.findOptionalViewAsType(target, R.id.tv_unit_temperature, "field 'tvUnitTemperature'", TextView.class);
        source.tvValue = Utils.findOptionalViewAsType(target, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the code clear this.target before it clears the fields, so a repeat
        // call throws.
        ItemWeatherDetailHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.imvWeatherIcon = null;
            target.lnlTemperature = null;
            target.tvType = null;
            target.tvUnitTemperature = null;
            target.tvValue = null;
            return;
        }
        // A second unbind() on the same instance ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
