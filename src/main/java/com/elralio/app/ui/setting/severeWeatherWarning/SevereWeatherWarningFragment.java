/*
 * Shows the severe weather warning setting: a switch that turns warnings on or off and a list of
 * locations to warn about. A presenter supplies the locations and persists both the switch state
 * and the selected locations. Switch changes from the user, from a row click or from the presenter
 * all pass through onCheckedChanged. That method saves the state and greys out the location list
 * while warnings are disabled.
 */
package com.elralio.app.ui.setting.severeWeatherWarning;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.notification.LocationSelectAdapter;
import com.elralio.weatherpro.R;

import unnamed.ColorResolver;
import unnamed.SevereWeatherWarningMvpView;
import unnamed.SevereWeatherWarningPresenter;

public class SevereWeatherWarningFragment extends BaseFragment implements SevereWeatherWarningMvpView, LocationSelectAdapter.SelectionListener {
    public static SevereWeatherWarningFragment newInstance() {
        return new SevereWeatherWarningFragment();
    }

    public SevereWeatherWarningPresenter presenter;

    public Toolbar toolbar;

    public TextView tvLocation;

    public LocationSelectAdapter locationAdapter;

    public RecyclerView rvLocations;

    public SwitchCompat swSevereWeatherWarningEnable;

    /**
     * Runs only while the activity reference is live; the navigation listener reads the reference
     * again at click time. The title is set to empty so the toolbar shows no title text.
     */
    public final void initToolbar() {
        if (activityRef.get() != null) {
            activityRef.get().setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityRef.get().onBackPressed();
                }
            });
            ActionBar supportActionBar = activityRef.get().getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle("");
            }
        }
    }

    /**
     * setChecked fires the switch listener only when the state actually changes. The explicit call
     * therefore applies the colours and the save even when the switch already held this value.
     * When the value does change, onCheckedChanged runs twice.
     */
    @Override
    public void setSevereWarningEnabled(boolean enable) {
        swSevereWeatherWarningEnable.setChecked(enable);
        onCheckedChanged(enable);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter must exist before the adapter, since its locations fill the adapter; it is
        // attached only once the adapter is set.
        presenter = new SevereWeatherWarningPresenter(activityRef.get());
        locationAdapter = new LocationSelectAdapter(activityRef.get(), presenter.getLocations(), this, false);
        presenter.attachView(this);
        initToolbar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
        layoutManager.setAutoMeasureEnabled(true);
        rvLocations.setHasFixedSize(true);
        rvLocations.setLayoutManager(layoutManager);
        rvLocations.setNestedScrollingEnabled(false);
        rvLocations.setAdapter(locationAdapter);
    }

    public void onCheckedChanged(boolean enable) {
        // Saving is skipped while the presenter is not yet created; tvLocation is used without a
        // check, so the views must already be bound.
        if (presenter != null) {
            presenter.saveSevereWarningEnabled(enable);
        }
        // Location list is dimmed while warnings are disabled
        int color;
        if (enable) {
            color = ColorResolver.resolve(R.color.white);
        } else {
            color = ColorResolver.resolve(R.color.dark_grey);
        }
        tvLocation.setTextColor(color);
        // notifyDataSetChanged redraws the rows so the new colour and enabled flag take effect.
        if (locationAdapter != null) {
            locationAdapter.setTextColor(color);
            locationAdapter.setEnabled(enable);
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggling the switch fires its listener, which routes through onCheckedChanged to save the
     * new state.
     */
    public void onViewClicked() {
        swSevereWeatherWarningEnable.setChecked(!swSevereWeatherWarningEnable.isChecked());
    }

    @Override
    public void onSelectionChanged() {
        // Saves the adapter's current selection after each change.
        if (presenter != null && locationAdapter != null) {
            presenter.saveSelectedLocations(locationAdapter.getSelectedItems());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_severe_weather_warning;
    }
}
