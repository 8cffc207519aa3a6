/*
 * Binds DailyDetailFragment's fourteen view fields to ids in a given layout and routes taps on the
 * details block and the more row to onClickDetails and onClickMoreDetail. The constructor keeps
 * both clicked views so unbind can remove their listeners after nulling every field. unbind may
 * run only once per binding.
 */
package com.elralio.app.ui.weatherinfo.dailydetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DailyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  public DailyDetailFragment target;

  public View viewDetails;

  public View viewMore;

  public DailyDetailFragment_ViewBinding(final DailyDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or holds a view of another type, and the quoted
    // text names the field in that message.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivMoreWeatherInfo = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMoreWeatherInfo'", ImageView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.imv_weather_status, "field 'ivWeatherIcon'", ImageView.class);
    // R.id.lnl_details is both a field and a click target. It is found once as a plain View, cast
    // separately for the field, and kept in viewDetails for unbind.
    view = Utils.findRequiredView(source, R.id.lnl_details, "field 'lnlDetails' and method 'onClickDetails'");
    target.lnlDetails = Utils.castView(view, R.id.lnl_details, "field 'lnlDetails'", LinearLayout.class);
    viewDetails = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap opens the details dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickDetails();
      }
    });
    target.rllBgTimeline = Utils.findRequiredViewAsType(source, R.id.rll_bg_timeline, "field 'rllBgTimeline'", RelativeLayout.class);
    target.rllWeatherInfo = Utils.findRequiredViewAsType(source, R.id.rll_weather_info, "field 'rllWeatherInfo'", RelativeLayout.class);
    target.rv24Hours = Utils.findRequiredViewAsType(source, R.id.rv_next_24_hours, "field 'rv24Hours'", RecyclerView.class);
    target.rvWeatherInfoDetail = Utils.findRequiredViewAsType(source, R.id.rv_weather_info_detail, "field 'rvWeatherInfoDetail'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_right_now, "field 'tvDay'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvWeather24HoursSummary = Utils.findRequiredViewAsType(source, R.id.tv_weather_24hours_summary, "field 'tvWeather24HoursSummary'", TextView.class);
    target.tvWeatherSummary = Utils.findRequiredViewAsType(source, R.id.tv_weather_summary, "field 'tvWeatherSummary'", TextView.class);
    // The more row has no field, so only viewMore holds it for clearing its listener later.
    view = Utils.findRequiredView(source, R.id.lnl_more, "method 'onClickMoreDetail'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickMoreDetail();
      }
    });
  }

  @Override
  public void unbind() {
    DailyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivMoreWeatherInfo = null;
    target.ivWeatherIcon = null;
    target.lnlDetails = null;
    target.rllBgTimeline = null;
    target.rllWeatherInfo = null;
    target.rv24Hours = null;
    target.rvWeatherInfoDetail = null;
    target.toolbar = null;
    target.tvAddressTitle = null;
    target.tvDay = null;
    target.tvMore = null;
    target.tvWeather24HoursSummary = null;
    target.tvWeatherSummary = null;

    // Clearing the listeners drops their reference to the fragment, so a tap after unbinding
    // cannot call into a fragment whose fields are null.
    viewDetails.setOnClickListener(null);
    viewDetails = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
