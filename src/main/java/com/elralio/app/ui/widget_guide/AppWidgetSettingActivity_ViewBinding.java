/*
 * Binds AppWidgetSettingActivity's views and handlers. The constructor looks up every view by id
 * and assigns it to the activity's field. For the three switches and the opacity row it also
 * attaches listeners that forward to the activity's handler methods, and keeps those four views
 * here so unbind can detach them. unbind nulls the activity's fields, removes those listeners and
 * drops its own references, and may run only once.
 */
package com.elralio.app.ui.widget_guide;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppWidgetSettingActivity_ViewBinding implements Unbinder {
  public AppWidgetSettingActivity target;

  /**
   * Kept only so unbind can reach the views whose listeners it must remove.
   */
  public View openAlarmView;

  public View openCalendarView;

  public View showSettingView;

  public View changeOpacityView;

  public AppWidgetSettingActivity_ViewBinding(final AppWidgetSettingActivity target, View source) {
    this.target = target;

    target.ivArrowWidgetOpacity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_widget_opacity, "field 'ivArrowWidgetOpacity'", AppCompatImageView.class);
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
    View view;
    // findRequiredView and castView are split because the untyped view is needed again for the
    // listener; the first throws if the id is missing, the second if the view is not a
    // SwitchCompat.
    view = Utils.findRequiredView(source, R.id.switch_open_alarm, "field 'switchOpenAlarm' and method 'onCheckedChangeOpenAlarm'");
    target.switchOpenAlarm = Utils.castView(view, R.id.switch_open_alarm, "field 'switchOpenAlarm'", SwitchCompat.class);
    openAlarmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener captures the activity and holds it until unbind removes the listener. It
        // also fires when code calls setChecked with a changed state, not only on user taps.
        target.onCheckedChangeOpenAlarm(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_open_calendar, "field 'switchOpenCalendar' and method 'onCheckedChangeOpenCalendar'");
    target.switchOpenCalendar = Utils.castView(view, R.id.switch_open_calendar, "field 'switchOpenCalendar'", SwitchCompat.class);
    openCalendarView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeOpenCalendar(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget' and method 'onCheckedChangeShowSetting'");
    target.switchShowSettingOnWidget = Utils.castView(view, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget'", SwitchCompat.class);
    showSettingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeShowSetting(buttonView, isChecked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvChangeOpacity = Utils.findRequiredViewAsType(source, R.id.tv_change_opacity, "field 'tvChangeOpacity'", TextView.class);
    target.tvOpenAlarm = Utils.findRequiredViewAsType(source, R.id.tv_open_alarm, "field 'tvOpenAlarm'", TextView.class);
    target.tvOpenCalendar = Utils.findRequiredViewAsType(source, R.id.tv_open_calendar, "field 'tvOpenCalendar'", TextView.class);
    target.tvShowSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_show_setting_option, "field 'tvShowSettingOption'", TextView.class);
    // Only a method is bound for this row; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.rl_change_opacity, "method 'onChangeOpacity'");
    changeOpacityView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap adds the opacity fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeOpacity();
      }
    });
  }

  @Override
  public void unbind() {
    AppWidgetSettingActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrowWidgetOpacity = null;
    target.ivDarkBackground = null;
    target.switchOpenAlarm = null;
    target.switchOpenCalendar = null;
    target.switchShowSettingOnWidget = null;
    target.toolbar = null;
    target.tvChangeOpacity = null;
    target.tvOpenAlarm = null;
    target.tvOpenCalendar = null;
    target.tvShowSettingOption = null;

    ((CompoundButton) openAlarmView).setOnCheckedChangeListener(null);
    openAlarmView = null;
    ((CompoundButton) openCalendarView).setOnCheckedChangeListener(null);
    openCalendarView = null;
    ((CompoundButton) showSettingView).setOnCheckedChangeListener(null);
    showSettingView = null;

    // Removing the listeners drops the references they hold to the activity.
    changeOpacityView.setOnClickListener(null);
    changeOpacityView = null;
  }
}
