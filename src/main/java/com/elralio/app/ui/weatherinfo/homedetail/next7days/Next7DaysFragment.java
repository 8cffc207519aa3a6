/*
 * A screen that shows a multi-day forecast for one address and opens a detail screen for a tapped
 * day. newInstance stores the address id in the arguments, and initViews gives them to a
 * presenter, attaches this view, loads weather and builds a day list adapter from the presenter's
 * days and time zone. The view callbacks fill the summary and the title, and the title switches to
 * a marquee after a delay on a shared Handler. onItemClick reads the tapped day from the adapter
 * and adds a DailyDetailFragment into R.id.content_main.
 */
package com.elralio.app.ui.weatherinfo.homedetail.next7days;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.weatherinfo.dailydetail.DailyDetailFragment;
import com.elralio.app.ui.weatherinfo.homedetail.adapter.WeatherDayInfoAdapter;
import com.elralio.weatherpro.R;

import unnamed.AppUtils;
import unnamed.FragmentUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.Next7DaysPresenter;
import unnamed.Next7DaysView;

public class Next7DaysFragment extends BaseFragment implements Next7DaysView,
        BaseRecyclerAdapter.OnItemClickListener {
    public ImageView ivBackground;
    public RecyclerView rvNext7Days;

    public Toolbar toolbar;
    public TextView tvAddressTitle;
    public TextView tvSummary;

    public Handler handler;
    public Next7DaysPresenter presenter;
    public WeatherDayInfoAdapter adapter;

    /**
     * The id is stored under "ADDRESS_ID" and reaches the presenter in initViews through
     * getArguments().
     */
    public static Next7DaysFragment newInstance(long addressId) {
        Bundle args = new Bundle();

        args.putLong("ADDRESS_ID", addressId);
        Next7DaysFragment fragment = new Next7DaysFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The title is shown truncated first, and the marquee is scheduled 3000 ms later. Cancelling
     * any pending run first means calling this again restarts the delay rather than stacking runs.
     */
    public final void startTitleMarquee() {
        tvAddressTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvAddressTitle.setSingleLine(true);
        tvAddressTitle.setFocusable(true);
        if (handler == null) {
            handler = new Handler();
        }
        // Switch the title to a scrolling marquee after a short delay
        handler.removeCallbacks(titleMarqueeRunnable);
        handler.postDelayed(titleMarqueeRunnable, 3000);
    }

    /**
     * Unlike the other detail screens, this skips all toolbar setup when activityRef.get() or its getSupportActionBar() is
     * null, which leaves the toolbar without a back listener.
     */
    public final void setupToolbar() {
        if (activityRef.get() != null && activityRef.get().getSupportActionBar() != null) {
            activityRef.get().setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityRef.get().onBackPressed();
                }
            });

            activityRef.get().getSupportActionBar().setTitle("");

        }
    }
    /**
     * The runnable may run after unbind has nulled the views, so it checks tvAddressTitle. A
     * repeat limit of -1 loops the marquee without end.
     */
    public Runnable titleMarqueeRunnable = new Runnable() {
        @Override
        public void run() {

            if (tvAddressTitle != null)  {
                tvAddressTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvAddressTitle.setMarqueeRepeatLimit(-1);
                tvAddressTitle.setSingleLine(true);
                tvAddressTitle.setFocusable(true);
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_next_7_days;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter receives the arguments and this view before loadWeather, so it knows the
        // address and where to report the summary and title.
        presenter = new Next7DaysPresenter(activityRef.get());
        presenter.attachArguments(getArguments());
        presenter.attachView(this);
        tvAddressTitle.setSelected(true);
        ivBackground.setBackgroundResource(AppUtils.getHomeBackground());
        setupToolbar();
        presenter.loadWeather();
        LinearLayoutManager manager = new LinearLayoutManager(activityRef.get());
        manager.setAutoMeasureEnabled(true);
        rvNext7Days.setLayoutManager(manager);
        // Nested scrolling is disabled for the day list, so it dispatches no nested scroll events.
        rvNext7Days.setNestedScrollingEnabled(false);
        // The adapter is created after loadWeather from the presenter's current day list and time
        // zone. The same adapter is later read in onItemClick.
        adapter = new WeatherDayInfoAdapter(activityRef.get(), presenter.getDays(), presenter.getTimeZoneId(), false);
        // Taps on rows come back to onItemClick with the row position.
        adapter.setOnItemClickListener(this);
        rvNext7Days.setAdapter(adapter);
    }

    @Override
    public void setSummary(String summary) {
        tvSummary.setText(summary);
    }

    @Override
    public void setAddressTitle(String addressTitle) {
        tvAddressTitle.setText(addressTitle);
        startTitleMarquee();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Presenter and adapter stay null until initViews runs, and an empty list skips navigation. The
        // tapped item is a DataDay, as the adapter holds only DataDay items.
        if (presenter != null && adapter != null && !AppUtils.isEmpty(adapter.getItems())) {
            // For example, a tap on position 2 opens the detail for the third day in
            // adapter.getItems(). A position outside the list makes get throw. The detail screen
            // gets the same address id and time zone as this one.
            FragmentUtils.addFragment(
                    DailyDetailFragment.newInstance(
                            presenter.getAddressId(),
                            adapter.getItems().get(position),
                            presenter.getTimeZoneId()),
                    true,
                    activityRef.get().getSupportFragmentManager(),
                    R.id.content_main);
        }
    }
}
