/*
 * Shows one day's weather for a saved address: a toolbar with a scrolling address title, a day
 * summary, an icon, a background, a three-column grid of weather details and a list of hourly
 * forecasts. initViews creates a DailyDetailPresenter, has it read the address id, day and time
 * zone from the arguments, and attaches this fragment. It then builds both lists from presenter
 * data. The presenter pushes text, images and hourly lists back through the DailyDetailView
 * setters, and onDestroyView detaches it. A Handler shared across setAddressTitle calls delays the
 * switch of the title to marquee scrolling.
 */
package com.elralio.app.ui.weatherinfo.dailydetail;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.weatherinfo.homedetail.adapter.WeatherHourInfoAdapter;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;

import java.util.List;

import unnamed.DailyDetailPresenter;
import unnamed.DailyDetailView;
import unnamed.DialogHelper;
import unnamed.HourItemDecoration;
import unnamed.AppUtils;
import unnamed.WeatherDetailsAdapter;
import unnamed.WeatherDetailsListener;

public class DailyDetailFragment extends BaseFragment implements DailyDetailView, WeatherDetailsListener {

    /**
     * Delay in milliseconds before the address title starts scrolling, here 3 seconds.
     */
    private static final long MARQUEE_DURATION = 3000;

    public ImageView ivBackground;
    public ImageView ivMoreWeatherInfo;
    public ImageView ivWeatherIcon;
    public LinearLayout lnlDetails;
    public RelativeLayout rllBgTimeline;
    public RelativeLayout rllWeatherInfo;
    public RecyclerView rv24Hours;
    public RecyclerView rvWeatherInfoDetail;
    public Toolbar toolbar;
    public TextView tvAddressTitle;
    public TextView tvDay;
    public TextView tvMore;
    public TextView tvWeather24HoursSummary;
    public TextView tvWeatherSummary;

    public DailyDetailPresenter presenter;
    public WeatherDetailsAdapter weatherInfoAdapter;
    public WeatherHourInfoAdapter hourAdapter;
    public Handler handler;

    /**
     * Runs on the handler after the delay; the null check covers a view already released by
     * unbinding. A repeat limit of -1 makes the marquee repeat without end.
     */
    public Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvAddressTitle != null) {
                tvAddressTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvAddressTitle.setMarqueeRepeatLimit(-1);
                tvAddressTitle.setSingleLine(true);
                tvAddressTitle.setFocusable(true);
            }
        }
    };

    /**
     * These three keys form the argument contract read from getArguments() in initViews; any
     * reader must use the same strings.
     */
    public static DailyDetailFragment newInstance(long addressId, DataDay day, String timeZone) {

        Bundle args = new Bundle();
        args.putParcelable("DATA_DAY", day);
        args.putString("TIME_ZONE", timeZone);
        args.putLong("ADDRESS_ID", addressId);

        DailyDetailFragment fragment = new DailyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on initViews having created the presenter and passed it the arguments, since the
     * adapter is built from its hourly data, time zone, sunrise and sunset. The timeline
     * background is hidden when that list is empty and is shown again by showHourlyData once hours
     * arrive.
     */
    public final void setupHourlyList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
        layoutManager.setAutoMeasureEnabled(true);
        rv24Hours.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so an enclosing scrolling parent moves this list with the
        // rest of the screen.
        rv24Hours.setNestedScrollingEnabled(false);

        hourAdapter = new WeatherHourInfoAdapter(activityRef.get(),
                presenter.getHourlyData(),
                presenter.getTimeZone(),
                presenter.getSunriseTime(),
                presenter.getSunsetTime());

        rv24Hours.addItemDecoration(new HourItemDecoration());
        rv24Hours.setAdapter(hourAdapter);

        if (AppUtils.isEmpty(presenter.getHourlyData())) {
            rllBgTimeline.setVisibility(View.GONE);
        } else {
            rllBgTimeline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title first shows ellipsized at its end. Each call restarts the delay, so a title set
     * twice within 3 seconds starts scrolling 3 seconds after the second call.
     */
    public final void startMarquee() {
        tvAddressTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvAddressTitle.setSingleLine(true);
        tvAddressTitle.setFocusable(true);

        // new Handler() binds to the calling thread's looper, which is the main thread for these
        // view calls.
        if (handler == null) {
            handler = new Handler();
        }
        // Switch the title to a scrolling marquee after a short delay
        handler.removeCallbacks(marqueeRunnable);
        handler.postDelayed(marqueeRunnable, MARQUEE_DURATION);
    }

    public void refreshWeather() {
        // Before initViews there is no presenter, so a refresh does nothing.
        if (presenter != null) {
            presenter.reloadData();
        }
    }

    @Override
    public void setAddressTitle(String address) {
        tvAddressTitle.setText(address);
        startMarquee();
    }

    @Override
    public void setBackgroundResource(int resId) {
        ivBackground.setImageResource(resId);
    }

    @Override
    public void setDay(String day) {
        tvDay.setText(day);
    }

    /**
     * The empty title keeps the action bar from showing the activity's label, since the address is
     * shown in tvAddressTitle instead.
     */
    public final void setupToolbar() {
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> activityRef.get().onBackPressed());
        activityRef.get().getSupportActionBar().setTitle("");
    }

    @Override
    public void setWeather24HoursSummary(String summary) {
        tvWeather24HoursSummary.setText(summary);
    }

    @Override
    public void setWeatherIcon(int resId) {
        ivWeatherIcon.setImageResource(resId);
    }

    @Override
    public void setWeatherSummary(String summary) {
        tvWeatherSummary.setText(summary);
    }

    @Override
    public void showDetails() {
        lnlDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHourlyData(List<DataHour> hourlyList) {
        // Calls that arrive before setupHourlyList has created the adapter, or that carry a null
        // list, are ignored.
        if (hourAdapter != null && hourlyList != null) {
            hourAdapter.setItems(hourlyList);
            rllBgTimeline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_detail;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        presenter = new DailyDetailPresenter(activityRef.get());
        // Arguments are read before attachView, so the day, time zone and address id are in the
        // presenter before it gets this view.
        presenter.readArguments(getArguments());
        presenter.attachView(this);
        // A selected TextView runs its marquee without needing focus, which the settings in
        // marqueeRunnable rely on.
        tvAddressTitle.setSelected(true);
        ivBackground.setBackgroundResource(AppUtils.getHomeBackground());
        setupToolbar();

        rvWeatherInfoDetail.setLayoutManager(new GridLayoutManager(activityRef.get(), 3));
        weatherInfoAdapter = new WeatherDetailsAdapter(activityRef.get(), presenter.getWeatherDetails());
        weatherInfoAdapter.setListener(this);
        rvWeatherInfoDetail.setAdapter(weatherInfoAdapter);
        // The details block starts hidden and becomes visible only through showDetails.
        lnlDetails.setVisibility(View.GONE);
        setupHourlyList();
    }

    @Override
    public void onDestroyView() {
        // The day's hours may arrive after the screen is closed; the presenter then has no view.
        presenter.detachView();
        super.onDestroyView();
    }

    public void onClickDetails() {
        DialogHelper.showWeatherDetailsDialog(activityRef.get(), weatherInfoAdapter.getItems());
    }

    /**
     * Toggles the extra weather info. From hidden, it becomes visible, the arrow turns 180 degrees
     * and the label reads hide; a second tap restores rotation 0 and the more label.
     */
    public void onClickMoreDetail() {
        if (rllWeatherInfo.getVisibility() == View.GONE) {
            rllWeatherInfo.setVisibility(View.VISIBLE);
            ivMoreWeatherInfo.setRotation(180);
            tvMore.setText(R.string.hide);
        } else {
            rllWeatherInfo.setVisibility(View.GONE);
            ivMoreWeatherInfo.setRotation(0);
            tvMore.setText(R.string.more);
        }
    }
}
