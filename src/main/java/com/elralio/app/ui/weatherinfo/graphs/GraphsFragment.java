/*
 * Hosts the full graphs screen. It reads the address id from its arguments, makes the toolbar the
 * activity's action bar, and adds one bar-chart fragment and six line-chart fragments as children,
 * each into its own container. Every child gets the same address id and is flagged as shown from
 * the graphs screen.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.BaseFragment;
import com.elralio.weatherpro.R;

import unnamed.FragmentUtils;

public class GraphsFragment extends BaseFragment {
    /**
     * Stays 0 when the arguments lack ADDRESS_ID.
     */
    public long addressId;

    public Toolbar toolbar;

    public static GraphsFragment newInstance(long addressId) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", addressId);

        GraphsFragment fragment = new GraphsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_graphs;
    }

    @Override
    public void initViews(Bundle bundle) {
        Bundle args = getArguments();
        if (args != null
                && args.containsKey("ADDRESS_ID")) {
            addressId = args.getLong("ADDRESS_ID");
        }

        setupToolbar();

        // Restored or kept child charts come back by themselves; adding them again would double them.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        //add graphs fragment
        FragmentUtils.addFragment(BarChartTemperatureFragment.newInstance(addressId, true), true, getChildFragmentManager(), R.id.frame_contain_graph_temperature);
        // Line chart types 1 to 6 are passed in order, each into its own container.
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 1, true), true, getChildFragmentManager(), R.id.frame_contain_graph_precipitation);
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 2, true), true, getChildFragmentManager(), R.id.frame_contain_graph_pressure);
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 3, true), true, getChildFragmentManager(), R.id.frame_contain_graph_wind);
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 4, true), true, getChildFragmentManager(), R.id.frame_contain_graph_humidity);
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 5, true), true, getChildFragmentManager(), R.id.frame_contain_graph_dew_point);
        FragmentUtils.addFragment(WeatherLineChartFragment.newInstance(addressId, 6, true), true, getChildFragmentManager(), R.id.frame_contain_graph_uv);
    }

    /**
     * Needs toolbar to be bound and the host activity to be present. The navigation icon runs the
     * activity's back handling, and the action bar title is set empty.
     */
    public final void setupToolbar() {
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityRef.get().onBackPressed();
            }
        });
        activityRef.get().getSupportActionBar().setTitle("");
    }
}
