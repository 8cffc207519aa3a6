/*
 * Binds the 7-day fragment's view fields to views found by id in its layout, and sets them back to
 * null on unbind.
 */
package com.elralio.app.ui.weatherinfo.homedetail.next7days;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class Next7DaysFragment_ViewBinding implements Unbinder {
  public Next7DaysFragment target;

  public Next7DaysFragment_ViewBinding(Next7DaysFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name appears in that error.
    target.rvNext7Days = Utils.findRequiredViewAsType(source, R.id.rv_next_7_days, "field 'rvNext7Days'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    // The summary field is bound to tv_next7days_weather_summary, not to the 24-hour summary id.
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_next7days_weather_summary, "field 'tvSummary'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Next7DaysFragment target = this.target;
    // unbind can run only once, because target is cleared. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNext7Days = null;
    target.toolbar = null;
    target.tvAddressTitle = null;
    target.tvSummary = null;
    target.ivBackground = null;
  }
}
