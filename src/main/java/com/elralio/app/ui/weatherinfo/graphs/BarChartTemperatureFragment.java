/*
 * Shows daily temperatures as two horizontal lists, one of days and one of temperature bars. A
 * TemperatureGraphPresenter built from the fragment arguments feeds the fragment through the view
 * callbacks. setWeatherEntity stores the entity that initViews reads to build the day list, and
 * setTemperatureBars hands bars to the temperature adapter. Both lists take their item width from
 * the container width, which is measured once after the first layout. The presenter is attached in
 * initViews and detached in onDestroyView.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.weatherinfo.graphs.adapter.BarChartTemperatureAdapter;
import com.elralio.app.ui.weatherinfo.graphs.adapter.WeatherDailyAdapter;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TemperatureGraphView;
import unnamed.ListItemAnimator;
import unnamed.TemperatureBar;
import unnamed.TemperatureGraphPresenter;

public class BarChartTemperatureFragment extends BaseFragment implements TemperatureGraphView {
    public TemperatureGraphPresenter presenter;
    public WeatherDailyAdapter dailyAdapter;
    public BarChartTemperatureAdapter temperatureAdapter;
    public WeatherEntity weatherEntity;
    public List<DataDay> dataDays;

    public LinearLayout lnlBarChart;

    public RecyclerView rvDay;

    public RecyclerView rvGraphTemperature;

    /**
     * Puts the address id and the screen flag in the arguments bundle, which initViews passes
     * whole to the presenter.
     */
    public static BarChartTemperatureFragment newInstance(long addressId, boolean isFromGraphsScreen) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);
        args.putBoolean("IS_FROM_GRAPHS_SCREEN", isFromGraphsScreen);

        BarChartTemperatureFragment fragment = new BarChartTemperatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_graph_temperature;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Starts from an empty list so dataDays is never null, even when no daily data is present
        // below.
        dataDays = new ArrayList<>();

        presenter = new TemperatureGraphPresenter(getContext(), getArguments());
        presenter.attachView(this);

        // The lists are wired only when an entity with daily data is already stored at this point;
        // otherwise both RecyclerViews stay without an adapter.
        if (weatherEntity != null
                && weatherEntity.getDaily() != null) {
            dataDays = weatherEntity.getDaily().getData();
            dailyAdapter = new WeatherDailyAdapter(
                    activityRef.get(),
                    dataDays,
                    weatherEntity.getTimezone(),
                    presenter.isFromGraphsScreen());
            rvDay.setLayoutManager(new LinearLayoutManager(activityRef.get(), RecyclerView.HORIZONTAL, false));
            rvDay.setItemAnimator(new ListItemAnimator());
            rvDay.setAdapter(dailyAdapter);

            // Reuses an adapter that setTemperatureBars may already have created and filled, so
            // those bars are kept.
            if (temperatureAdapter == null) {
                temperatureAdapter = new BarChartTemperatureAdapter(activityRef.get(), presenter.isFromGraphsScreen());
            }
            rvGraphTemperature.setLayoutManager(new LinearLayoutManager(activityRef.get(), RecyclerView.HORIZONTAL, false));
            rvGraphTemperature.setItemAnimator(new ListItemAnimator());
            rvGraphTemperature.setAdapter(temperatureAdapter);

            // size both lists to the container once it has been laid out
            lnlBarChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // lnlBarChart is null once the binding is cleared, so a late layout pass does
                    // nothing. The listener removes itself after the first width is read, so
                    // widths are set once; for example, a 1080 px container gives both adapters
                    // 1080.
                    if (lnlBarChart != null) {
                        int width = lnlBarChart.getWidth();
                        dailyAdapter.setItemWidth(width);
                        temperatureAdapter.setItemWidth(width);
                        lnlBarChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Needs initViews to have run, because presenter is only created there.
     */
    public void setAddressId(long addressId) {
        presenter.loadAddress(addressId);
    }

    @Override
    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
    }

    @Override
    public void setTemperatureBars(List<TemperatureBar> data) {
        if (data != null) {
            if (temperatureAdapter == null) {
                temperatureAdapter = new BarChartTemperatureAdapter(activityRef.get(), presenter.isFromGraphsScreen());
            }
            temperatureAdapter.setItems(data);
        }
    }

}
