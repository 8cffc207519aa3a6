/*
 * Binds the moon fragment's view fields to views found by id in its layout, and clears every bound
 * field again on unbind.
 */
package com.elralio.app.ui.weatherinfo.moonviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class MoonViewerFragment_ViewBinding implements Unbinder {
  public MoonViewerFragment target;

  public MoonViewerFragment_ViewBinding(MoonViewerFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type. The quoted
    // field name is used in the error.
    target.ivMoon = Utils.findRequiredViewAsType(source, R.id.iv_moon, "field 'ivMoon'", ImageView.class);
    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'rvDaily'", RecyclerView.class);
    // The calendar grid uses the id rv_moon_calendarView, which differs in style from the other
    // ids.
    target.rvMoonCalendar = Utils.findRequiredViewAsType(source, R.id.rv_moon_calendarView, "field 'rvMoonCalendar'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoonSummary = Utils.findRequiredViewAsType(source, R.id.tv_moon_summary, "field 'tvMoonSummary'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MoonViewerFragment target = this.target;
    // unbind clears target, so it can run only once. A repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoon = null;
    target.rvDaily = null;
    target.rvMoonCalendar = null;
    target.toolbar = null;
    target.tvDate = null;
    target.tvMoonSummary = null;
  }
}
