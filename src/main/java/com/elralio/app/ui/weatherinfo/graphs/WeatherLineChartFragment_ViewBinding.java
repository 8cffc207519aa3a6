/*
 * Binds the fragment's lineChart field to the lineChart view in its layout and releases it on
 * unbind, which works only once because the first call drops the target.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.view.View;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class WeatherLineChartFragment_ViewBinding implements Unbinder {
  public WeatherLineChartFragment target;

  public WeatherLineChartFragment_ViewBinding(WeatherLineChartFragment target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a LineChart, so setupChart can use the
    // field without a null check.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    WeatherLineChartFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lineChart = null;
  }
}
