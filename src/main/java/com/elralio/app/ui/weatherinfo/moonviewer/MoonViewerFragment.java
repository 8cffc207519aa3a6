/*
 * A moon screen for one address. newInstance stores the address id, and initViews gives it to a
 * presenter, attaches this view and sets up two seven-column grids: one for the daily list and one
 * for a calendar whose start selection comes from the presenter. A tap on a calendar cell goes to
 * presenter.onDaySelected. The view callbacks selectDay, setMoonImage, setDescription and setDate
 * then update the highlight, the image and the texts. A one-time layout listener makes the moon
 * image square.
 */
package com.elralio.app.ui.weatherinfo.moonviewer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.weatherinfo.moonviewer.adapter.DailyAdapter;
import com.elralio.app.ui.weatherinfo.moonviewer.adapter.MoonCalendarAdapter;
import com.elralio.weatherpro.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.MoonViewerPresenter;
import unnamed.WeatherView;

public class MoonViewerFragment extends BaseFragment implements WeatherView, BaseRecyclerAdapter.OnItemClickListener {
    public ImageView ivMoon;
    public RecyclerView rvDaily;
    public RecyclerView rvMoonCalendar;
    public Toolbar toolbar;
    public TextView tvDate;
    public TextView tvMoonSummary;

    public MoonViewerPresenter presenter;
    public MoonCalendarAdapter calendarAdapter;

    /**
     * The id goes under "ADDRESS_ID" and reaches the presenter through getArguments() in
     * initViews.
     */
    public static MoonViewerFragment newInstance(long addressId) {
        MoonViewerFragment fragment = new MoonViewerFragment();
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setupToolbar() {
        // activityRef.get() must not be null here, and the action bar must exist after
        // setSupportActionBar, or setTitle throws.
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRef.get().onBackPressed();
            }
        });
        activityRef.get().getSupportActionBar().setTitle("");
    }

    /**
     * The position becomes the calendar's selected position. calendarAdapter is
     * null until initViews runs.
     */
    @Override
    public void selectDay(int position) {
        calendarAdapter.setSelectedPosition(position);
    }

    /**
     * Receives the image resource for the moon.
     */
    @Override
    public void setMoonImage(int resId) {
        ivMoon.setImageResource(resId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moon_viewer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter is given its arguments and view first, because the adapters below are
        // built from its daily list, calendar, time zone and selected position.
        presenter = new MoonViewerPresenter(activityRef.get());
        presenter.attachArguments(getArguments());
        presenter.attachView(this);
        setupToolbar();

        // With 7 columns, each row holds seven cells. Position 9 lands in the second row, third
        // column.
        rvDaily.setLayoutManager(new GridLayoutManager(activityRef.get(), 7));
        DailyAdapter dailyAdapter = new DailyAdapter(activityRef.get(), presenter.getDailyList());
        // A fixed size tells RecyclerView that content changes do not alter the grid's own size,
        // so it can skip relayout of the grid itself.
        rvDaily.setHasFixedSize(true);
        rvDaily.setAdapter(dailyAdapter);
        rvMoonCalendar.setLayoutManager(new GridLayoutManager(activityRef.get(), 7));
        // The calendar opens with the presenter's selected position highlighted.
        calendarAdapter = new MoonCalendarAdapter(activityRef.get(), presenter.getCalendar(), presenter.getTimeZoneId(), 0, presenter.getSelectedPosition());
        calendarAdapter.setOnItemClickListener(this);
        rvMoonCalendar.setAdapter(calendarAdapter);
        // Make the moon image square once its height is known
        ivMoon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on the first global layout, once the height is set. The width is
                // copied from it, so a height of 240 px gives 240 px. If the height is a
                // MATCH_PARENT or WRAP_CONTENT flag, that flag is copied instead.
                ViewGroup.LayoutParams params = ivMoon.getLayoutParams();
                params.width = params.height;
                ivMoon.setLayoutParams(params);
                // Removing the listener keeps later layouts from resetting the size again.
                ivMoon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    public void setDescription(String description) {
        tvMoonSummary.setText(description);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only the calendar adapter has this listener, and it is created in initViews after
        // presenter, so presenter is set whenever a click arrives.
        presenter.onDaySelected(position);
    }

    @Override
    public void setDate(String date) {
        // The selected day's date is shown in tvDate.
        tvDate.setText(date);
    }
}
