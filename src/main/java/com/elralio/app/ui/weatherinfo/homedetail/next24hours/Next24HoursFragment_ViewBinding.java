/*
 * Binds the 24-hour fragment's view fields to views looked up by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.elralio.app.ui.weatherinfo.homedetail.next24hours;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class Next24HoursFragment_ViewBinding implements Unbinder {
  public Next24HoursFragment target;

  public Next24HoursFragment_ViewBinding(Next24HoursFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.rvNext24Hours = Utils.findRequiredViewAsType(source, R.id.rv_next_24_hours, "field 'rvNext24Hours'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvNext24hSummary = Utils.findRequiredViewAsType(source, R.id.tv_next24h_weather_summary, "field 'tvNext24hSummary'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Next24HoursFragment target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views. The marquee runnable's null
    // check relies on this.
    target.rvNext24Hours = null;
    target.toolbar = null;
    target.tvAddressTitle = null;
    target.tvNext24hSummary = null;
    target.ivBackground = null;
  }
}
