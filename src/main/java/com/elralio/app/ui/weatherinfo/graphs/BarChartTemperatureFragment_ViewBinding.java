/*
 * Connects BarChartTemperatureFragment to the three views of its layout, looking each one up by id
 * in the constructor and clearing all of them in unbind.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class BarChartTemperatureFragment_ViewBinding implements Unbinder {
  public BarChartTemperatureFragment target;

  public BarChartTemperatureFragment_ViewBinding(BarChartTemperatureFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so the
    // fragment's fields are non-null after construction.
    target.lnlBarChart = Utils.findRequiredViewAsType(source, R.id.lnl_bar_chart, "field 'lnlBarChart'", LinearLayout.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rvDay, "field 'rvDay'", RecyclerView.class);
    target.rvGraphTemperature = Utils.findRequiredViewAsType(source, R.id.rvGraphTemperature, "field 'rvGraphTemperature'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Unbind works once: the target is dropped first, so a second call throws.
    BarChartTemperatureFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lnlBarChart = null;
    target.rvDay = null;
    target.rvGraphTemperature = null;
  }
}
