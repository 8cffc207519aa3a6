/*
 * Binds the home detail fragment's views and click handlers from an inflated root view, using
 * ButterKnife's lookup helpers. The constructor fills the fragment's view fields and then wires
 * ten clickable views to fragment methods, so it must run after the layout is inflated. It keeps
 * its own references to those ten views so that unbind() can detach their listeners later.
 * unbind() clears the fragment's view fields and those listeners once; a second call throws.
 */
package com.elralio.app.ui.weatherinfo.homedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.jalvoro.radar.AmberRadarView;
import com.elralio.weatherpro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one fragment view; create it after inflation and call unbind() when that
 * view is torn down.
 */
public class HomeDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value means the bindings were already
     * cleared.
     */
    public HomeDetailFragment target;
    /**
     * This and the nine fields below keep the clickable views so unbind() can remove their
     * listeners, including views the fragment never stores.
     */
    public View ivLeftView;
    public View ivRightView;
    public View lnlDetailsView;
    public View rllNext24HoursView;
    public View rllNext7DaysView;
    public View ivGraphsView;
    public View lnlTitleView;
    public View lnlMoreView;
    public View rllMoreView;
    public View btnRadarAddressView;

    /**
     * The parameter source is the inflated root view. Each optional lookup yields null when its id
     * is missing, while each required lookup throws IllegalStateException and stops construction
     * at that point.
     */
    public HomeDetailFragment_ViewBinding(final HomeDetailFragment target, View source) {
        this.target = target;
        View view;

        // Optional lookups return null when the layout has no such id, so the fragment must
        // null-check every field filled this way before it uses it.
        target.ivBackground = Utils.findOptionalViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivBgImageNext24Hours = Utils.findOptionalViewAsType(source, R.id.iv_bg_next_24hours, "field 'ivBgImageNext24Hours'", ImageView.class);
        target.ivBgImageNext7Days = Utils.findOptionalViewAsType(source, R.id.iv_bg_image_next_7_days, "field 'ivBgImageNext7Days'", ImageView.class);
        // A required lookup throws IllegalStateException when the id is absent. The description
        // string names the field and the method so that the error message points to the binding
        // that failed.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickPreviousGraph'");
        // This call runs on the view just found, not on the root, and only casts it to ImageView.
        // A view with the wrong type fails here rather than at first use.
        target.ivLeft = Utils.findRequiredViewAsType(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
        // onClickPreviousGraph once. The anonymous listener captures the fragment until unbind()
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPreviousGraph();
            }
        });
        target.ivMoreWeatherInfo = Utils.findOptionalViewAsType(source, R.id.iv_more, "field 'ivMoreWeatherInfo'", ImageView.class);
        // Same pattern as ivLeft: a required view, cast to its field type, kept for unbind(), and
        // given a debounced click handler.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickNextGraph'");
        target.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNextGraph();
            }
        });
        target.ivWeather = Utils.findOptionalViewAsType(source, R.id.imv_weather_status, "field 'ivWeather'", ImageView.class);
        target.ivWeatherIconNext24Hours = Utils.findOptionalViewAsType(source, R.id.imv_weather_icon_next_24hours, "field 'ivWeatherIconNext24Hours'", ImageView.class);
        target.ivWeatherIconNext7Days = Utils.findOptionalViewAsType(source, R.id.imv_weather_icon_next_7days, "field 'ivWeatherIconNext7Days'", ImageView.class);
        // The whole details row is clickable. If lnl_details is missing, this line throws before
        // any later lookup runs.
        view = Utils.findRequiredView(source, R.id.lnl_details, "field 'lnlDetails' and method 'onClickDetails'");
        target.lnlDetails = Utils.findRequiredViewAsType(view, R.id.lnl_details, "field 'lnlDetails'", LinearLayout.class);
        lnlDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDetails();
            }
        });
        // The radar thumbnail is optional, so the fragment gets null if this layout variant lacks
        // radar_detail.
        target.mAmberRadarThumbView = Utils.findOptionalViewAsType(source, R.id.radar_detail, "field 'mAmberRadarThumbView'", AmberRadarView.class);
        // Both forecast rows are required. A missing id throws here, after the earlier fields have
        // already been assigned.
        view = Utils.findRequiredView(source, R.id.rll_next_24_hours, "field 'rllNext24Hours' and method 'onClickNext24Hours'");
        target.rllNext24Hours = Utils.findRequiredViewAsType(view, R.id.rll_next_24_hours, "field 'rllNext24Hours'", RelativeLayout.class);
        rllNext24HoursView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNext24Hours();
            }
        });
        view = Utils.findRequiredView(source, R.id.rll_next_7_days, "field 'rllNext7Days' and method 'onClickNext7Days'");
        target.rllNext7Days = Utils.findRequiredViewAsType(view, R.id.rll_next_7_days, "field 'rllNext7Days'", RelativeLayout.class);
        rllNext7DaysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNext7Days();
            }
        });
        // The fields from here through viewPagerGraphs are display-only and optional, with no
        // click handling, so a layout may leave any of them out.
        target.rllWeatherInfo = Utils.findOptionalViewAsType(source, R.id.rll_weather_info, "field 'rllWeatherInfo'", RelativeLayout.class);
        target.rvWeatherInfoDetail = Utils.findOptionalViewAsType(source, R.id.rv_weather_info_detail, "field 'rvWeatherInfoDetail'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
        target.tvAddressTitle = Utils.findOptionalViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
        target.tvMore = Utils.findOptionalViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvNext24hSummary = Utils.findOptionalViewAsType(source, R.id.tv_next24h_weather_summary, "field 'tvNext24hSummary'", TextView.class);
        target.tvNext7DaysSummary = Utils.findOptionalViewAsType(source, R.id.tv_next7days_weather_summary, "field 'tvNext7DaysSummary'", TextView.class);
        target.tvNextHourSummary = Utils.findOptionalViewAsType(source, R.id.tv_next_hour_summary, "field 'tvNextHourSummary'", TextView.class);
        target.tvNoData = Utils.findOptionalViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.tvSummary = Utils.findOptionalViewAsType(source, R.id.tv_weather_summary, "field 'tvSummary'", TextView.class);
        target.tvSummaryNextDay = Utils.findOptionalViewAsType(source, R.id.tv_next_day_summary, "field 'tvSummaryNextDay'", TextView.class);
        target.tvTemperature = Utils.findOptionalViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvTitleOfGraph = Utils.findOptionalViewAsType(source, R.id.tv_title_of_graph, "field 'tvTitleOfGraph'", TextView.class);
        target.tvUnitTemperature = Utils.findOptionalViewAsType(source, R.id.tv_unit_temperature, "field 'tvUnitTemperature'", TextView.class);
        target.viewPagerGraphs = Utils.findOptionalViewAsType(source, R.id.viewPager_graphs, "field 'viewPagerGraphs'", ViewPager.class);
        // From here on the views exist only for clicks and get no fragment field. Only this
        // object's fields reference them, which is why unbind() needs those fields.
        view = Utils.findRequiredView(source, R.id.iv_graphs, "method 'onClickGraphs'");
        ivGraphsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickGraphs();
            }
        });
        view = Utils.findRequiredView(source, R.id.lnl_title, "method 'onClickTitle'");
        lnlTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.lnl_more, "method 'onClickMoreWeatherInfo'");
        lnlMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMoreWeatherInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rll_more, "method 'onClickMoreGraphs'");
        rllMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMoreGraphs();
            }
        });
        // The radar button is the last required lookup. A missing btn_radar_address fails after
        // every other binding has been applied.
        view = Utils.findRequiredView(source, R.id.btn_radar_address, "method 'showRadarScreen'");
        btnRadarAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showRadarScreen();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and then cleared, so a repeated unbind() finds null and
        // reaches the throw below.
        HomeDetailFragment target = this.target;
        if (target != null) {
            this.target = null;
            // Nulling every bound field stops the fragment from holding the old view hierarchy
            // after its view is destroyed.
            target.ivBackground = null;
            target.ivBgImageNext24Hours = null;
            target.ivBgImageNext7Days = null;
            target.ivLeft = null;
            target.ivMoreWeatherInfo = null;
            target.ivRight = null;
            target.ivWeather = null;
            target.ivWeatherIconNext24Hours = null;
            target.ivWeatherIconNext7Days = null;
            target.lnlDetails = null;
            target.mAmberRadarThumbView = null;
            target.rllNext24Hours = null;
            target.rllNext7Days = null;
            target.rllWeatherInfo = null;
            target.rvWeatherInfoDetail = null;
            target.swipeRefreshLayout = null;
            target.toolbar = null;
            target.tvAddressTitle = null;
            target.tvMore = null;
            target.tvNext24hSummary = null;
            target.tvNext7DaysSummary = null;
            target.tvNextHourSummary = null;
            target.tvNoData = null;
            target.tvSummary = null;
            target.tvSummaryNextDay = null;
            target.tvTemperature = null;
            target.tvTitleOfGraph = null;
            target.tvUnitTemperature = null;
            target.viewPagerGraphs = null;
            // Each of the ten views is non-null here, because the constructor's required lookups
            // would have thrown otherwise. Removing the listeners cuts the link from the views to
            // the anonymous handlers that capture the fragment.
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            this.ivRightView.setOnClickListener(null);
            this.ivRightView = null;
            this.lnlDetailsView.setOnClickListener(null);
            this.lnlDetailsView = null;
            this.rllNext24HoursView.setOnClickListener(null);
            this.rllNext24HoursView = null;
            this.rllNext7DaysView.setOnClickListener(null);
            this.rllNext7DaysView = null;
            this.ivGraphsView.setOnClickListener(null);
            this.ivGraphsView = null;
            this.lnlTitleView.setOnClickListener(null);
            this.lnlTitleView = null;
            this.lnlMoreView.setOnClickListener(null);
            this.lnlMoreView = null;
            this.rllMoreView.setOnClickListener(null);
            this.rllMoreView = null;
            this.btnRadarAddressView.setOnClickListener(null);
            this.btnRadarAddressView = null;
            return;
        }
        // Reached only when target is already null. For example, a first unbind() succeeds and a
        // second call ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
