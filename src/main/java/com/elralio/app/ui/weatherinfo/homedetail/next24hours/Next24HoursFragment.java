/*
 * A screen that shows the hourly forecast for one address. newInstance puts the address id into
 * the fragment arguments, and initViews hands those arguments to a presenter, attaches this view
 * and asks the presenter to load weather. It then fills a vertical list from the presenter's
 * hourly data, time zone and days. The view callbacks setSummary and setAddressTitle fill the
 * header. The title starts out truncated, and a delayed runnable on a shared Handler later
 * switches it to an endless marquee.
 */
package com.elralio.app.ui.weatherinfo.homedetail.next24hours;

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
import com.elralio.app.ui.weatherinfo.homedetail.adapter.WeatherHourInfoAdapter;
import com.elralio.weatherpro.R;

import unnamed.AppUtils;
import unnamed.HourItemDecoration;
import unnamed.Next24HoursPresenter;
import unnamed.Next24HoursView;

public class Next24HoursFragment extends BaseFragment implements Next24HoursView {
    public RecyclerView rvNext24Hours;
    public Toolbar toolbar;
    public TextView tvAddressTitle;
    public TextView tvNext24hSummary;
    public ImageView ivBackground;

    public Handler handler;
    public Next24HoursPresenter presenter;

    /**
     * The id is stored under "ADDRESS_ID" so that initViews can pass it on to the presenter
     * through getArguments().
     */
    public static Next24HoursFragment newInstance(long addressId) {
        Bundle args = new Bundle();

        Next24HoursFragment fragment = new Next24HoursFragment();
        args.putLong("ADDRESS_ID", addressId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title is shown with an end ellipsis first, and titleMarqueeRunnable is scheduled 3000 ms
     * later. The Handler is created on first use, on the calling thread's looper. Removing pending
     * callbacks first means repeated calls restart the delay instead of queueing several runs.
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

    public final void setupToolbar() {

        // activityRef.get() must return a live activity here, and it must have a support action
        // bar once the toolbar is set, or these calls throw.
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRef.get().onBackPressed();
            }
        });

        // The action bar title is emptied because the address is shown in tvAddressTitle instead.
        activityRef.get().getSupportActionBar().setTitle("");
    }
    /**
     * The runnable runs 3 s after scheduling, possibly after the views have been unbound and
     * nulled, hence the null check. A repeat limit of -1 makes the marquee loop forever, and the
     * TextView must be selected or focused for it to scroll.
     */
    public Runnable titleMarqueeRunnable = new Runnable() {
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
    @Override
    public int getLayoutId() {
        return R.layout.fragment_next_24_hours;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The arguments and the view are attached before loadWeather, so the presenter knows which
        // address to load and where to send the summary and title.
        presenter = new Next24HoursPresenter(activityRef.get());
        presenter.attachArguments(getArguments());
        presenter.attachView(this);
        tvAddressTitle.setSelected(true);
        ivBackground.setBackgroundResource(AppUtils.getHomeBackground());
        setupToolbar();
        presenter.loadWeather();
        LinearLayoutManager manager = new LinearLayoutManager(activityRef.get());
        // Nested scrolling is turned off, so the list does not dispatch nested scroll events to
        // its parents.
        manager.setAutoMeasureEnabled(true);
        rvNext24Hours.setLayoutManager(manager);
        rvNext24Hours.setNestedScrollingEnabled(false);
        // The adapter is built after loadWeather and receives whatever hourly data, time zone and
        // days the presenter holds at that moment.
        WeatherHourInfoAdapter adapter = new WeatherHourInfoAdapter(getContext(), presenter.getHourlyData(), presenter.getTimeZoneId(), presenter.getDays());
        rvNext24Hours.addItemDecoration(new HourItemDecoration());
        rvNext24Hours.setAdapter(adapter);

    }

    @Override
    public void setSummary(String summary) {
        tvNext24hSummary.setText(summary);
    }

    @Override
    public void setAddressTitle(String addressTitle) {
        tvAddressTitle.setText(addressTitle);
        startTitleMarquee();
    }
}
