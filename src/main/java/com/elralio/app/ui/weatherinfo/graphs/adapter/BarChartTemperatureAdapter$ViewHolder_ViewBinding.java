/*
 * Looks up the four views of one temperature bar row in an inflated item view and stores them on
 * the given view holder. unbind later clears those fields. Each lookup is required, so a missing
 * id or a view of the wrong type fails while this object is built rather than later in bind.
 */
package com.elralio.app.ui.weatherinfo.graphs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import me.grantland.widget.AutofitTextView;

import butterknife.internal.Utils;

public class BarChartTemperatureAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BarChartTemperatureAdapter.ViewHolder target;

    public BarChartTemperatureAdapter$ViewHolder_ViewBinding(BarChartTemperatureAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart_item_daily, "field 'ivChart'", ImageView.class);
        target.lnlItemBarChart = Utils.findRequiredViewAsType(source, R.id.lnl_item_bar_chart, "field 'lnlItemBarChart'", LinearLayout.class);
        target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", AutofitTextView.class);
        target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", AutofitTextView.class);
    }

    @Override
    public void unbind() {
        BarChartTemperatureAdapter.ViewHolder target = this.target;
        // unbind may run only once: the first call nulls target, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChart = null;
        target.lnlItemBarChart = null;
        target.tvTempMax = null;
        target.tvTempMin = null;
    }
}
