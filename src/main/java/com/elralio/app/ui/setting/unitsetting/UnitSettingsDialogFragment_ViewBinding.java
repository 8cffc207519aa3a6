/*
 * Binds UnitSettingsDialogFragment's fields to views in a given layout and routes taps on four
 * rows and the done button to the fragment's click methods. The constructor looks up each id in
 * source and assigns the matching field. It also keeps every clicked view so unbind can detach its
 * listener. unbind clears the fragment's view fields and these listeners, and it may run only once
 * per binding.
 */
package com.elralio.app.ui.setting.unitsetting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class UnitSettingsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  public UnitSettingsDialogFragment target;

  public View viewDateFormat;

  public View viewWindSpeed;

  public View viewPressure;

  public View viewPrecipitation;

  public View viewDone;

  public UnitSettingsDialogFragment_ViewBinding(final UnitSettingsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type, and the
    // quoted text names the field in that error.
    target.tgTemperature = Utils.findRequiredViewAsType(source, R.id.tg_temperature, "field 'tgTemperature'", ToggleButton.class);
    target.tgTimeFormat = Utils.findRequiredViewAsType(source, R.id.tg_time_format, "field 'tgTimeFormat'", ToggleButton.class);
    target.tvDateFormat = Utils.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tvDateFormat'", TextView.class);
    target.tvPrecipitationFormat = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_format, "field 'tvPrecipitationFormat'", TextView.class);
    target.tvPressureFormat = Utils.findRequiredViewAsType(source, R.id.tv_pressure_format, "field 'tvPressureFormat'", TextView.class);
    target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source, R.id.tv_distance_format, "field 'tvWindSpeedFormat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_date_format, "method 'onClickDateFormat'");
    viewDateFormat = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so a double tap runs onClickDateFormat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickDateFormat();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_distance_format, "method 'onClickWindSpeed'");
    viewWindSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickWindSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pressure_format, "method 'onClickPressure'");
    viewPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickPressure();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_precipitation_format, "method 'onClickPrecipitation'");
    viewPrecipitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickPrecipitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    UnitSettingsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the binding counts as used even if a later step throws.
    this.target = null;

    target.tgTemperature = null;
    target.tgTimeFormat = null;
    target.tvDateFormat = null;
    target.tvPrecipitationFormat = null;
    target.tvPressureFormat = null;
    target.tvWindSpeedFormat = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable or call into it after unbinding.
    viewDateFormat.setOnClickListener(null);
    viewDateFormat = null;
    viewWindSpeed.setOnClickListener(null);
    viewWindSpeed = null;
    viewPressure.setOnClickListener(null);
    viewPressure = null;
    viewPrecipitation.setOnClickListener(null);
    viewPrecipitation = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
